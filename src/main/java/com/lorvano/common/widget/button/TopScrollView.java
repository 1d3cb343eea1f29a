/*
 * Shows a horizontally scrolling row of radio buttons, one per Category, inside a single
 * RadioGroup inflated in init. setCategories rebuilds the buttons, checks the first one and
 * reports each newly checked category to the caller's callback; checkedItem selects a button by
 * index. setHeightDif moves the view by changing its top margin. That assumes ConstraintLayout
 * params and that setCategories has already recorded the original margin.
 */
package com.lorvano.common.widget.button;

import android.animation.LayoutTransition;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lorvano.R;
import com.lorvano.common.model.model.Category;

import java.util.ArrayList;
import java.util.List;

public class TopScrollView extends HorizontalScrollView {
    private RadioGroup radioGroup;
    /**
     * Top margin captured on each setCategories call and used as the upper clamp in setHeightDif.
     * Before that call it is 0, so setHeightDif pins the margin to 0.
     */
    private int origTopMargin;

    public interface RadioButtonCheckedChange {
        void check(Category category, CompoundButton compoundButton, boolean checked);
    }

    private List<Category> categories = new ArrayList<>();

    public TopScrollView(Context context) {
        super(context);
        init(null, 0);
    }

    public TopScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public TopScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }


    private void init(AttributeSet attrs, int defStyle) {
        this.setScrollBarSize(0);
        this.setPadding((int) getResources().getDimension(R.dimen.global_padding_20), 0, (int) getResources().getDimension(R.dimen.global_padding_20), 0);
        // Inflated without attaching and then added, so the RadioGroup is the single child a
        // HorizontalScrollView allows.
        radioGroup = (RadioGroup) LayoutInflater.from(getContext()).inflate(R.layout.top_scroll, this, false);
        this.addView(radioGroup);
        // A view built in code, or from a layout without animated layout changes, gets its own
        // LayoutTransition.
        if (getLayoutTransition() == null) setLayoutTransition(new LayoutTransition());
        getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
    }

    public void setCategories(List<Category> categoryList, RadioButtonCheckedChange checkedChange) {
        // Needs ConstraintLayout params already set on this view, or the cast fails.
        origTopMargin = ((ConstraintLayout.LayoutParams) getLayoutParams()).topMargin;
        loadCategory = true;
        // Each call replaces the categories and their buttons, so a refreshed list shows once.
        categories.clear();
        if (categoryList != null) categories.addAll(categoryList);
        radioGroup.removeAllViews();

        for (Category category : categories) {
            RadioButton radioButton = (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.radio_buton_snippet, null, false);
            radioButton.setText(category.getName());
            radioButton.setClickable(true);
            radioButton.setEnabled(true);
            radioButton.setTag(category.getId());
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only the newly checked button reports; the RadioGroup unchecking the
                    // previous one is ignored.
                    if (isChecked) {
                        if (checkedChange != null) checkedChange.check(category, buttonView, isChecked);
                    }
                }
            });
            radioGroup.addView(radioButton);
        }

        // Checking the first button fires its listener, so the callback receives the first
        // category during this call.
        if (categoryList != null && categoryList.size() > 0)
            ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
    }

    /**
     * The index must fall within the current buttons, since getChildAt returns null otherwise.
     */
    public void checkedItem(int index) {
        ((RadioButton) radioGroup.getChildAt(index)).setChecked(true);
    }

    /**
     * Set to true by setCategories and not reset in this class; volatile so reads from other
     * threads see the write.
     */
    private volatile boolean loadCategory;

    public boolean isLoadCategory() {
        return loadCategory;
    }

    /**
     * The margin shrinks by heightDif and is clamped to [0, origTopMargin]. Example: origTopMargin 40
     * and margin 40 with dif 15 gives 25; dif -30 from 25 gives 55, clamped to 40.
     */
    public void setHeightDif(int heightDif) {
        ConstraintLayout.LayoutParams layoutParams =
                ((ConstraintLayout.LayoutParams) this.getLayoutParams());

        // keep the top margin between 0 and its original value
        layoutParams.topMargin -= heightDif;
        if (layoutParams.topMargin < 0)
            layoutParams.topMargin = 0;
        else if (layoutParams.topMargin > origTopMargin)
            layoutParams.topMargin = origTopMargin;
        setLayoutParams(layoutParams);
    }

    @Override
    public void setVisibility(int visibility) {
        radioGroup.setVisibility(visibility);
        super.setVisibility(visibility);
    }
}
