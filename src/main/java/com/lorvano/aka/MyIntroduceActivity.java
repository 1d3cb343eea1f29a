/*
 * Lets the user edit their introduction text. The field starts from the login user's stored value,
 * every edit is mirrored into pMyIntroduce, and Save sends that string through UserPresenter on a
 * background thread. On success the returned user replaces the stored login user and the screen
 * closes; on any exception the screen stays open and shows a failure toast.
 */
package com.lorvano.aka;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;

import com.lorvano.R;
import com.lorvano.common.base.BaseActivity;
import com.lorvano.common.base.IBaseMvpView;
import com.lorvano.common.model.model.User;
import com.lorvano.login.UserPresenter;

public class MyIntroduceActivity extends BaseActivity<IBaseMvpView, UserPresenter> implements IBaseMvpView {
  

  @BindView(R.id.btn_back)
  ImageButton mBtnBack;
  
  @BindView(R.id.btn_save)
  Button mBtnSave;

  @BindView(R.id.et_my_introduce)
  EditText mEtMyIntroduce;

  /**
   * Text that Save sends; it holds whatever getIntroduce returned until the first edit and
   * afterTextChanged updates it after that.
   */
  String pMyIntroduce;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initView();
  }

  private void initView() {
    pMyIntroduce = getLoginUser().getIntroduce();
    // The text is set before the watcher is added, so this initial value does not pass through
    // afterTextChanged.
    mEtMyIntroduce.setText(pMyIntroduce);
    mBtnBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    mEtMyIntroduce.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        pMyIntroduce = s.toString();
      }
    });

    mBtnSave.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // saveUserInfoIntroduce returns the updated User directly rather than through a callback,
        // so the call is kept off the UI thread.
        runOnBackThread(() -> {
          try {
            User user = presenter.saveUserInfoIntroduce(pMyIntroduce);
            // Storing the returned user means later reads of getLoginUser() see the new
            // introduction.
            setLoginUser(user);
            finish();
          } catch (Exception e) {
            e.printStackTrace();
            toast("保存失败");
          }
        });
      }
    });
    
  }

  @Override
  public UserPresenter createPresenter() {
    return new UserPresenter();
  }

  @Override
  public int getLayout() {
    return R.layout.activity_my_introduce;
  }
}
