package io.moreless.islanding.main.mvp.view

import com.chad.library.adapter.base.BaseQuickAdapter

// Does nothing; more items are requested from the scroll listener instead
internal object EmptyLoadMoreListener : BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Kept empty so each page is requested only by the scroll listener.
     */
    override fun onLoadMoreRequested() {}
}
