/*
 * Builds PlayBar widgets inside a ConstraintLayout parent and keeps every bar it creates in a
 * static list until releasePlayer removes it. Each bar is added hidden, so the caller decides when
 * it appears.
 */
package com.lorvano.common.utils;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.view.View;
import android.view.ViewGroup;

import com.lorvano.R;
import com.lorvano.common.widget.music.PlayBar;

import java.util.ArrayList;
import java.util.List;

public class PlayerUtil {
    /**
     * Strong references: a bar that is never released stays reachable, together with its context,
     * for the life of the process.
     */
    private static final List<PlayBar> holdPlayers = new ArrayList<>();

    /**
     * Adds a hidden play bar anchored 50dp above the bottom with 20dp side margins; each call also
     * keeps the bar in a static list until its screen releases it.
     */
    public static PlayBar instancePlayer(Context context, ViewGroup root, boolean isPurchase) {
        PlayBar player = new PlayBar(context);
        // Every bar gets the same fixed id, so bars added to one root share an id.
        player.setId(R.id.generatePlayer);
        final ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0, UnitUtil.dip2px(context, 73));
        int windowWidth = WindowUtil.getWidth(context);
        params.bottomMargin = UnitUtil.dip2px(context, 50);
        params.leftMargin = UnitUtil.dip2px(context, 20);
        params.rightMargin = UnitUtil.dip2px(context, 20);
        params.leftToLeft = ConstraintSet.PARENT_ID;
        params.rightToRight = ConstraintSet.PARENT_ID;
        params.bottomToBottom = ConstraintSet.PARENT_ID;
        // Overrides the 0 width set in the constructor with the screen width minus both margins.
        // For example, a 1080px screen with 60px margins gives 960px.
        params.width = windowWidth - params.leftMargin - params.rightMargin;
        player.setIsPurchase(isPurchase);
        root.addView(player, params);
        player.setVisibility(View.INVISIBLE);
        holdPlayers.add(player);
        return player;
    }

    public static void releasePlayer(PlayBar player) {
        holdPlayers.remove(player);
    }
}
