/*
 * Shows a login panel whose horizontal row of providers depends on the stored locale index and
 * country code, plus a bottom-sheet dialog with more login options. onViewCreated builds a list of
 * provider keys and hands it to the nested adapter, which maps each key to an icon, a title and a
 * click action. The row and the sheet share the agreed flag: the fragment toggles it,
 * updateSelectIcon copies it into the adapter, and every login click is refused with a hint toast
 * until it is true. The dialog field is set only while the sheet is shown and is cleared on
 * dismiss.
 */
package io.moreless.islanding.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.common.GooglePlayServicesUtilLight
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.moreless.islanding.R
import io.moreless.islanding.app.GBaseFragment
import io.moreless.islanding.auth.AccountManager
import io.moreless.islanding.auth.AppSettings
import io.moreless.islanding.auth.FragmentNavigator
import io.moreless.islanding.utils.ToastUtils
import io.moreless.islanding.main.share.PreferenceUtils
import io.moreless.islanding.ui.activities.UserContractActivity
import java.util.Locale

class LoginPanelFragment : GBaseFragment() {
  private lateinit var behavior: BottomSheetBehavior<View>
  /**
   * Holds the sheet created by showLoginSheet while it is showing; its dismiss listener sets it
   * back to null.
   */
  private var dialog: BottomSheetDialog? = null
  private val adapter: LoginPanelAdapter = LoginPanelAdapter()
  /**
   * Set once in onViewCreated; bindGoogleFacebookViews reads it to decide whether the Google row
   * is shown in the sheet.
   */
  private var googleAvailable: Boolean = true
  /**
   * Whether the user has accepted the terms; the fragment owns it, and updateSelectIcon must run
   * after each change so the adapter sees the same value.
   */
  var agreed: Boolean = false

  override fun onCreateView(
          inflater: LayoutInflater,
          container: ViewGroup?,
          savedInstanceState: Bundle?
  ): View {
    return inflater.inflate(R.layout.fragment_login_panel, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Starts an empty list of provider keys; the order of the adds below sets the order of the
    // row.
    val items = arrayListOf("")
    items.removeAt(0)
    // 区域为 0 时按国家码判断，为 1 时使用国内登录方式
    val isDomesticUser = when {
      // With index 0 the user counts as domestic when the stored country code differs from the
      // country of Locale.TRADITIONAL_CHINESE; any index other than 0 or 1 counts as not domestic.
      AppSettings.getLocaleIndex(requireActivity()) == 0 -> (Locale.TRADITIONAL_CHINESE.country != AppSettings.getCountryCode(requireActivity()))
      1 == AppSettings.getLocaleIndex(requireActivity()) -> true
      else -> false
    }
    if (isDomesticUser) {
      addDomesticLoginOptions(items)
    } else {
      // Inserted at index 0 so Facebook leads the row, giving Facebook, Google, phone; agreement
      // is preset to true on this path.
      items.add(0, "com.facebook.katana")
      items.add("com.google.android.apps.plus")
      items.add("phone")
      agreed = true
    }
    // Runs after both branches have set agreed, so the checkbox icon and the adapter start with
    // the same value.
    updateSelectIcon()
    // A result of 0 is the library's success code; any other result drops the Google key from the
    // row and hides the Google option in the sheet.
    googleAvailable =
            GooglePlayServicesUtilLight.isGooglePlayServicesAvailable(context!!) == 0
    if (!googleAvailable) {
      items.remove("com.google.android.apps.plus")
    }

    behavior = BottomSheetBehavior.from(requireView().findViewById(R.id.bottom_sheet))

    val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
    recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    recyclerView.adapter = adapter
    // activityContext is lateinit and is read by the row's click handlers, so it is set before the
    // items are bound.
    adapter.activityContext = requireActivity()
    adapter.setItems(items)
    requireView().findViewById<ImageView>(R.id.btnBack).setOnClickListener { activity!!.finish() }
    // Each tap flips the flag and pushes it to the adapter, so row clicks use the new value
    // without a rebind.
    requireView().findViewById<LinearLayout>(R.id.ll_select_read_agreed).setOnClickListener {
      agreed = !agreed
      updateSelectIcon()
    }
    requireView().findViewById<TextView>(R.id.tv_more_login).setOnClickListener {
      showLoginSheet()
    }
    requireView().findViewById<TextView>(R.id.tv_terms_service).setOnClickListener {
      val intent = Intent(requireContext(), UserContractActivity::class.java).putExtra("agreement_type", "terms_service")
      startActivity(intent)
    }
    requireView().findViewById<TextView>(R.id.tv_privacy_agreement).setOnClickListener {
      val intent = Intent(requireContext(), UserContractActivity::class.java).putExtra("agreement_type", "privacy_agreement")
      startActivity(intent)
    }
  }

  private fun addDomesticLoginOptions(items: ArrayList<String>) {
    items.add("com.sina.weibo")
    items.add("com.tencent.mm")
    items.add("phone")
    // The flag is read with a default of true, so on a first run, or with no stored value,
    // agreement starts unchecked; once the stored value is false it starts checked.
    agreed = !PreferenceUtils.getBoolean(context, "is_first", true)
  }

  private fun updateSelectIcon() {
    adapter.agreed = agreed
    if (adapter.agreed) {
      requireView().findViewById<ImageView>(R.id.iv_select).setBackgroundResource(R.drawable.ic_select_green)
    } else {
      requireView().findViewById<ImageView>(R.id.iv_select).setBackgroundResource(R.drawable.ic_un_select)
    }
  }

  override fun onDestroyView() {
    // Dismisses an open sheet so it does not outlive the fragment's view.
    dialog?.dismiss()
    super.onDestroyView()
  }

  private fun bindGoogleFacebookViews(view: View) {
    if (googleAvailable) {
      view.findViewById<View>(R.id.lyt_google).visibility = View.VISIBLE
      view.findViewById<View>(R.id.lyt_google).setOnClickListener { handleLoginClick(it.id) }
    }
    view.findViewById<View>(R.id.lyt_facebook).visibility = View.VISIBLE
    try {
      view.findViewById<View>(R.id.lyt_facebook).setOnClickListener { handleLoginClick(it.id) }
    } catch (e: Exception) {
    }
  }

  private fun bindWeiboWechatViews(view: View) {
    view.findViewById<View>(R.id.lyt_wei_bo).visibility = View.VISIBLE
    view.findViewById<View>(R.id.lyt_wei_bo).setOnClickListener { handleLoginClick(it.id) }

    view.findViewById<View>(R.id.lyt_we_chat).visibility = View.VISIBLE
    view.findViewById<View>(R.id.lyt_we_chat).setOnClickListener { handleLoginClick(it.id) }
  }

  private fun showLoginSheet() {
    // An expanded panel is collapsed before the sheet opens over it.
    if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
      behavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }
    val view = layoutInflater.inflate(R.layout.sheet_list, null)
    // Index 0 picks rows by country code, index 1 binds Google and Facebook, index 2 binds Weibo
    // and WeChat; any other index binds no rows.
    when {
      AppSettings.getLocaleIndex(requireActivity()) == 0 -> {
        if (Locale.TRADITIONAL_CHINESE.country == AppSettings.getCountryCode(requireActivity())) {
          bindWeiboWechatViews(view)
        } else {
          bindGoogleFacebookViews(view)
        }
      }
      1 == AppSettings.getLocaleIndex(requireActivity()) -> {
        bindGoogleFacebookViews(view)
      }
      2 == AppSettings.getLocaleIndex(requireActivity()) -> {
        bindWeiboWechatViews(view)
      }
    }

    dialog = BottomSheetDialog(requireContext())
    dialog!!.setContentView(view)
    dialog!!.show()
    // Clearing the field on dismiss keeps it non-null only while the sheet is open, so
    // onDestroyView only dismisses a sheet that is showing.
    dialog!!.setOnDismissListener { dialog = null }
  }

  /**
   * Handles taps on the sheet's rows: refuses them until agreed is true, otherwise starts the
   * matching AccountManager call and closes the sheet.
   */
  private fun handleLoginClick(id: Int) {
    if (!agreed){
      ToastUtils.showResourceMessage(R.string.read_agreed_following_terms_hint)
      return
    }
    when (id) {
      R.id.lyt_wei_bo -> {
        AccountManager.loadExtraData()
        dialog!!.dismiss()
      }
      R.id.lyt_we_chat -> {
        AccountManager.loadHomeData()
        dialog!!.dismiss()
      }
      R.id.lyt_google -> {
        AccountManager.fetchForFragment(requireActivity())
        dialog!!.dismiss()
      }
      R.id.lyt_facebook -> {
        AccountManager.fetchForActivity(requireActivity())
        dialog?.dismiss()
      }
    }
  }

  /**
   * Maps each provider key to an icon and a title and starts the matching login on tap; its agreed
   * is the fragment's value, pushed in by updateSelectIcon.
   */
  class LoginPanelAdapter() :
      RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items: ArrayList<String> = ArrayList()
    lateinit var activityContext: FragmentActivity
    var agreed: Boolean = false

    override fun onBindViewHolder(viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
      val holder = viewHolder as ContainerViewHolder
      val item = items[position]
      // An unknown key keeps resource 0 and an empty title.
      var ivResource = 0
      var title = ""
      when (item) {
        "com.facebook.katana" -> {
          ivResource = R.drawable.ic_facebook
          title = holder.containerView.resources.getString(R.string.facebook)
        }
        "com.google.android.apps.plus" -> {
          ivResource = R.drawable.ic_google
          title = holder.containerView.resources.getString(R.string.google)
        }
        "com.tencent.mm" -> {
          ivResource = R.drawable.ic_wechat_login
          title = holder.containerView.resources.getString(R.string.we_chat_login)
        }
        "com.sina.weibo" -> {
          ivResource = R.drawable.ic_weibo_login
          title = holder.containerView.resources.getString(R.string.wei_bo_login)
        }
        "phone" -> {
          ivResource = R.drawable.ic_phone_login
          title = holder.containerView.resources.getString(R.string.phone_login)
        }
      }
      holder.containerView.findViewById<TextView>(R.id.tv_login).text = title
      holder.containerView.findViewById<ImageView>(R.id.iv_login).setImageResource(ivResource)
      // agreed is read at tap time, not bind time, so toggling it needs no rebind; the key comes
      // from the position captured when the row was bound.
      holder.itemView.setOnClickListener {
        if (!agreed) {
          ToastUtils.showResourceMessage(R.string.read_agreed_following_terms_hint)
          return@setOnClickListener
        }
        when (items[position]) {
          "com.tencent.mm" -> {
            AccountManager.loadHomeData()
          }
          "com.google.android.apps.plus" -> {
            AccountManager.fetchForFragment(activityContext)
          }
          "phone" -> {
            // The phone key opens LoginFragment through FragmentNavigator instead of calling
            // AccountManager.
            FragmentNavigator.showFragment(LoginFragment())
          }
          "com.facebook.katana" -> {
            AccountManager.fetchForActivity(activityContext)
          }
          "com.sina.weibo" -> {
            AccountManager.loadExtraData()
          }
        }
      }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
      val view = LayoutInflater.from(parent.context).inflate(R.layout.item_login_panel, parent, false)
      return ContainerViewHolder(view)
    }

    /**
     * Replaces the list with the non-null entries of data, then redraws the whole row; empty data
     * gives an empty row.
     */
    fun setItems(data: List<String?>) {
      items.clear()
      data.forEach {
        if (it != null) {
          items.add(it)
        }
      }
      notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
      return items.size
    }
  }
}
