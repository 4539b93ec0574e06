/*
 * Plain static constructors, with no null checks, for the send-comment chain. An ApiService goes
 * into a CommentCreateInteractor, and that interactor goes into a SendCommentPresenter returned as
 * SnippetContract.GatewayView. SeventhProvider and WrapperProvider call them.
 */
package io.moreless.islanding.main.di;

import io.moreless.islanding.main.interactor.CommentCreateInteractor;
import io.moreless.islanding.main.mvp.contract.SnippetContract;
import io.moreless.islanding.main.mvp.presenter.SendCommentPresenter;
import io.moreless.islanding.main.api.ApiService;

public final class ModuleFactories {
    public static CommentCreateInteractor createSeventhDependency(ApiService dependency) {
        return new CommentCreateInteractor(dependency);
    }

    public static SnippetContract.GatewayView createWrapper(CommentCreateInteractor helper) {
        return new SendCommentPresenter(helper);
    }
}
