package com.lorvano.common.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.lorvano.common.model.model.Category;
import com.lorvano.common.widget.button.TopScrollView;

import java.util.List;

/**
 * A list view whose content is a list of VM items, with optional top category labels and a
 * RecyclerView found under the given root.
 */
public interface IBaseLceMvpView<VM extends BaseVm> extends IBaseMvpView, MvpLceView<List<VM>> {
    /**
     * 分类类型
     * @return
     */
    int getCategoryType();

    /**
     * 分类id
     * @return
     */
    Long getCategoryId();

    /***
     * 获取recyclerView
     * @param _root
     * @return
     */
    RecyclerView getRecyclerView(View _root);

    /**
     * 获取顶部标签组件
     * @param _root
     * @return
     */
    TopScrollView getTopRadioGroup(View _root);

    /**
     * 获取数据
     * @return
     */
    List<VM> getData();

    /**
     * 获取适配器
     * @param <ADP>
     * @return
     */
    <ADP extends BaseAdapter> ADP getAdapter();
    /**
     * 初始化顶部标签
     * @param source
     */
    void initTopLabel(List<Category> source);
}
