/*
 * Shows one user's music as a paged list, loaded by a MusicPageLoader keyed on the userId passed
 * in the arguments. Each row is a MusicItem that reports clicks back to this fragment. A click
 * gives the whole list and the row position to the shared MusicPlayerManager, pauses and rewinds
 * if a different track was playing, and then starts playback through the presenter. The fragment
 * registers as a player event listener while it is visible, or on resume when the current track
 * sits at the player's index in this list. It unregisters when it is hidden or destroyed, and its
 * event callbacks do nothing.
 */
package com.lorvano.user;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lib.music.player.lib.bean.BaseAudioInfo;
import com.lib.music.player.lib.listener.MusicOnItemClickListener;
import com.lib.music.player.lib.listener.MusicPlayerEventListener;
import com.lib.music.player.lib.manager.MusicPlayerManager;
import com.lorvano.R;
import com.lorvano.common.base.AdapterLceFragment;
import com.lorvano.common.base.BaseAdapter;
import com.lorvano.common.base.BaseMvpLcePresenter;
import com.lorvano.common.base.BasePageLoader;
import com.lorvano.common.base.IBaseLceMvpPresenter;
import com.lorvano.common.base.IBaseLceMvpView;
import com.lorvano.common.model.MusicPageLoader;
import com.lorvano.common.model.model.Music;
import com.lorvano.common.widget.item.MusicItem;

/**
 * 用户音乐列表
 */
public class UserMusicFragment extends AdapterLceFragment<Music> implements MusicOnItemClickListener, MusicPlayerEventListener {

  private Long userId;

  /**
   * Lets the anonymous adapter pass the outer fragment to each row as its click listener.
   */
  UserMusicFragment mThis = this;

  @Override
  public BaseAdapter getAdapter() {
    return new BaseAdapter(getActivity()) {

      @Override
      public BaseViewHolder build(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Each row gets this fragment and the presenter, so its clicks reach onItemClick.
        return new MusicItem(layoutInflater, viewGroup, mThis, presenter);
      }

    };
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    // The arguments must not be null; if "userId" is absent, getLong yields 0.
    userId = bundle.getLong("userId");
  }

  @Override
  public IBaseLceMvpPresenter<Music, IBaseLceMvpView<Music>> createPresenter() {
    return new BaseMvpLcePresenter<Music, IBaseLceMvpView<Music>>() {
      @Override
      public BasePageLoader<Music> createPageLoader(IBaseLceMvpView mvpView, Long id) {
        // The id argument is ignored; the loader reads whatever userId onCreate stored.
        return new MusicPageLoader(mvpView, null, userId);
      }
    };
  }

  @Override
  public int getCategoryType() {
    return 1;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // 移除播放器事件监听
    MusicPlayerManager.getInstance().removePlayerListener(this);
  }

  @Override
  public int getLayout() {
    return R.layout.default_content;
  }

  @Override
  protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
    // Every load error, whatever the throwable or refresh flag, shows the same empty-list message.
    return "Homie这里没有音乐哦~";
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    Log.i("PalMusicFragment====>", hidden + "");
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    Log.i("setUserVisibleHint==>", isVisibleToUser + "");
    // Follows pager visibility, so a tab scrolled out of view stops getting player events.
    if (isVisibleToUser) {
      MusicPlayerManager.getInstance().addOnPlayerEventListener(this);
    } else {
      MusicPlayerManager.getInstance().removePlayerListener(this);
    }
  }

  /**
   * fragment resume 的时候注册播放器监听
   */
  @Override
  public void onResume() {
    super.onResume();
    // When nothing is playing there is nothing to track, so no listener is added.
    BaseAudioInfo currentPlayerMusic = MusicPlayerManager.getInstance().getCurrentPlayerMusic();
    if (currentPlayerMusic == null) {
      return;
    }
    try {
      // Uses the player's current index to index this adapter, which holds because onItemClick
      // loads this list into the player; if it does not match, for example index 5 in a list of 3,
      // the exception is caught below and no listener is added.
      BaseAudioInfo baseAudioInfo = (BaseAudioInfo) adapter.getData().get(MusicPlayerManager.getInstance().getCurrentPlayerIndex());
      //如果在列表中,则注册播放器
      if (baseAudioInfo.getType().equals(currentPlayerMusic.getType()) && baseAudioInfo.getId()
          .equals(currentPlayerMusic.getId())) {
        // Registers only when the item at that index has the same type and id as the playing
        // track.
        MusicPlayerManager.getInstance().addOnPlayerEventListener(this);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void next() {
    // Skips to the next track only once this list has data.
    if (getData() != null) {
      MusicPlayerManager.getInstance().playNextMusic();
    }
  }

  @Override
  public void onItemClick(String action, View view, int position, long clickMusicID) {
    // A row with no tag has no track attached, so the click is ignored.
    if (view.getTag() == null) {
      return;
    }
    BaseAudioInfo music = (BaseAudioInfo) view.getTag();
    //更新item信息
    adapter.notifyDataSetChanged(view, position);
    // True only when another track is playing: player on id 7 and click on id 9 gives true, while
    // no current track or the same type and id gives false.
    boolean changeMusic;
    if (MusicPlayerManager.getInstance().getCurrentPlayerMusic() == null || (music.getType()
        .equals(MusicPlayerManager.getInstance().getCurrentPlayerMusic().getType()) && music.getId().equals(Long.valueOf(MusicPlayerManager.getInstance().getCurrentPlayerID())))) {
      changeMusic = false;
    } else {
      changeMusic = true;
    }
    //更新播放器数据
    MusicPlayerManager.getInstance().setPlayingChannel(0);
    // Replaces the player's playlist with this list, so the clicked position becomes the player's
    // current index.
    MusicPlayerManager.getInstance().updateMusicPlayerData(adapter.getData(), position);
    // Stops the old track and resets its position before the new one is started.
    if (changeMusic) {
      //点击的音乐与当前播放的不一致
      MusicPlayerManager.getInstance().pause();
      MusicPlayerManager.getInstance().seekTo(0L);
    }
    // An item click opens the music detail screen and plays the track, while a head click only
    // plays it.
    if ("ITEM_CLICK" == action) {
      presenter.toDetailActivity(music.getId(), "music", null);
      playOnlineMusic(music);
    } else if ("HEAD_CLICK" == action) {
      playOnlineMusic(music);
    } else if ("PLAYBAR_CLICK".equals(action)) {
      // A playbar click restarts playback only when the clicked id differs from the player's
      // current id.
      if (MusicPlayerManager.getInstance().getCurrentPlayerID() != clickMusicID) {
        playOnlineMusic(music);
      }
    }
  }

  //播放在线音乐
  private void playOnlineMusic(BaseAudioInfo music) {
    // Playback is started by the presenter; this fragment only hands over the track.
    presenter.click(music);
  }

  /**
   * This and the player callbacks below are empty, so registering only keeps the fragment attached
   * as a listener.
   */
  @Override
  public void onMusicPathInvalid(BaseAudioInfo music, int pos) {
  }

  @Override
  public void onPrepared(MediaPlayer mp, long duration) {

  }

  @Override
  public void onPlayMusiconInfo(final BaseAudioInfo music, int playerstate) {

  }

  @Override
  public void onInfo(int info, int extra) {

  }

  @Override
  public void onTaskRuntime(MediaPlayer mp, long currentDuration, long duration, long progress, int percent) {

  }

  @Override
  public void onMusicPlayerState(MediaPlayer mp, int progress, String state) {

  }

  @Override
  public void onBufferingUpdate(int percent) {

  }

  @Override
  public void onPlayerConfig(int playModel, int alarmModel, boolean isToast) {

  }
}
