/*
 * Static factories that build the comment-list sheet and the keyboard-only sheet, each tied to a
 * caller-supplied send listener.
 */
package com.lorvano.common.component;

import com.lorvano.common.model.model.Comment;

import java.util.List;

public class ActionSheetUtil {

    /**
     * The list goes to the CommentSheet constructor, which stores it in the fragment arguments.
     */
    public static CommentSheet getCommentActionSheet(List<Comment> comments, CommentSheet.SendCallbackListener sendCallbackListener) {
        return new CommentSheet(comments, sendCallbackListener);
    }

    public static KeyBoardSheet getKeyboardActionSheet(KeyBoardSheet.SendCallbackListener sendCallbackListener) {
        return new KeyBoardSheet(sendCallbackListener);
    }
}
