/*
 * Beat search screen built on AdapterLceActivity. Rows use BeatAdapter, and the presenter creates
 * a SearchBeatPageLoader for each query. Nothing loads when the screen opens; a search starts only
 * when the search text is tapped.
 */
package com.lorvano.beat;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorvano.R;
import com.lorvano.common.base.AdapterLceActivity;
import com.lorvano.common.base.BaseAdapter;
import com.lorvano.common.base.BaseMvpLcePresenter;
import com.lorvano.common.base.BasePageLoader;
import com.lorvano.common.base.IBaseLceMvpPresenter;
import com.lorvano.common.base.IBaseLceMvpView;
import com.lorvano.common.model.SearchBeatPageLoader;
import com.lorvano.common.model.model.Beat;

public class SearchBeatActivity extends AdapterLceActivity<Beat> {
    private EditText et_content;
    private ImageButton btn_back;
    private TextView tv_search;
    private TextView errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate so the flag already holds false while the base class sets
        // up.
        isLoad = false;
        super.onCreate(savedInstanceState);
        et_content = (EditText) findViewById(R.id.et_content);
        tv_search = (TextView) findViewById(R.id.tv_search);
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        errorView = (TextView) findViewById(R.id.errorView);
        // Until the first search, the error view shows a prompt to enter a keyword.
        errorView.setText("请输入关键字搜索Beat");
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searches for the trimmed input text at the current page.
                presenter.loadData(curPage, et_content.getText().toString().trim(), true);
            }
        });
    }

    @Override
    public BaseAdapter getAdapter() {
        // The activity serves as both the adapter's context and its MVP view.
        return new BeatAdapter(mThis, mThis, presenter);
    }

    @Override
    public IBaseLceMvpPresenter<Beat, IBaseLceMvpView<Beat>> createPresenter() {
        return new BaseMvpLcePresenter<Beat, IBaseLceMvpView<Beat>>() {
            @Override
            public BasePageLoader<Beat> createPageLoader(IBaseLceMvpView view, Long categoryId) {
                // Passes the category id through and null as the third argument.
                return new SearchBeatPageLoader(view, categoryId, null);
            }
        };
    }

    @Override
    public int getCategoryType() {
        return 2;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_search_beat;
    }
}
