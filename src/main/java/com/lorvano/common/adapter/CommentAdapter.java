/*
 * Shows a list of comments in a list view, filling each row with the commenter's name, a formatted
 * time and the text, and reusing rows. The list is kept by reference, so changes made through
 * getComments appear once the adapter is told its data changed.
 */
package com.lorvano.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvano.R;
import com.lorvano.common.model.model.Comment;
import com.lorvano.common.utils.DateUtil;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<Comment> comments;

    public CommentAdapter(LayoutInflater inflater, List<Comment> comments) {
        this.inflater = inflater;
        this.comments = comments;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Comment getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Comment comment = comments.get(position);
        // A new row is filled at once. A reused row is refilled only when its tag, the id of the
        // comment it last showed, differs from this comment's id. A reused row for the same id
        // keeps its old text, and the id must not be null.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.acs_comment_it, null);
            setContent(convertView, comment);
        } else if (!comment.getId().equals(convertView.getTag())) {
            setContent(convertView, comment);
        }
        return convertView;
    }

    private void setContent(View convertView, Comment comment) {
        TextView txtName = convertView.findViewById(R.id.txt_label);
        TextView txtTime = convertView.findViewById(R.id.txt_time);
        TextView txtContent = convertView.findViewById(R.id.txt_content);
        txtName.setText(comment.getUserName());
        txtTime.setText(DateUtil.getDateString(comment.getRecommendTime()));
        txtContent.setText(comment.getContent());
        // getView compares against this tag the next time the row is reused.
        convertView.setTag(comment.getId());
    }

    public List<Comment> getComments() {
        return comments;
    }
}
