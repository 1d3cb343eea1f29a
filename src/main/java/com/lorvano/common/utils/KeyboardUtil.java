/*
 * Creates an emotion input fragment bound to a button and a send listener, and swaps it into a
 * container view.
 */
package com.lorvano.common.utils;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.lorvano.common.widget.keyboard.fragment.EmotionMainFragment;

/**
 * desc:输入工具类
 **/
public class KeyboardUtil {
    public static EmotionMainFragment initEmotionMainFragment(int id, FragmentManager fragmentManager
            , View btn, EmotionMainFragment.SendClickListener listener) {
//构建传递参数
        Bundle bundle = new Bundle();
        //绑定主内容编辑框
        bundle.putBoolean("bind_to_edittext", true);
        //隐藏控件
        bundle.putBoolean("hide bar's editText and btn", false);

        //创建fragment
        EmotionMainFragment emotionMainFragment = (EmotionMainFragment) EmotionMainFragment.newInstance(EmotionMainFragment.class, bundle);
        //设置事件监听
        emotionMainFragment.bindToContentView(btn, listener);
        //替换fragment
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Replaces whatever fragment sits in container id; adding to the back stack lets the back
        // key undo the swap.
        fragmentTransaction.replace(id, emotionMainFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

        // Returned so the caller keeps the same instance, since commit applies the transaction
        // asynchronously.
        return emotionMainFragment;
    }
}
