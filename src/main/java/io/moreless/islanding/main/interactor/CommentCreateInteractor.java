/*
 * Holds the ApiService, a target id that starts as an empty string and a comment body for callers
 * to set; it declares no methods of its own.
 */
package io.moreless.islanding.main.interactor;

import io.moreless.islanding.main.api.ApiService;
import io.moreless.islanding.models.Comment;
import io.moreless.islanding.models.body.CommentBody;

public final class CommentCreateInteractor extends BaseInteractor<Comment> {
    public ApiService repository;

    public String id;

    public CommentBody commentBody;

    public CommentCreateInteractor(ApiService repository) {
        super();

        this.id = "";

        this.repository = repository;
    }
}
