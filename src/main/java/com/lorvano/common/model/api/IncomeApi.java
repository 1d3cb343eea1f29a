/*
 * Fetches the current user's income summary from api/userIncome through a Retrofit proxy that is
 * built once and shared statically. The blocking call is handed to BaseApi's doInBackground, and
 * its result is returned.
 */
package com.lorvano.common.model.api;

import com.lorvano.bean.UserIncome;
import com.lorvano.common.base.BaseApi;
import com.lorvano.common.base.IBaseMvpView;
import com.lorvano.common.model.vo.Result;
import com.lorvano.common.utils.http.RetrofitWrapper;

import retrofit2.Call;
import retrofit2.http.GET;

public class IncomeApi extends BaseApi {

    public interface ReqIncome {
        @GET("api/userIncome")
        Call<Result<UserIncome>> getUserIncome();
    }

    static ReqIncome reqIncome = RetrofitWrapper.getInstance().create(ReqIncome.class);

    public IncomeApi(IBaseMvpView view) {
        super(view);
    }

    public UserIncome getUserIncome() {
        return doInBackground(new Request<UserIncome>() {
            @Override
            public UserIncome run() {
                // A missing response body leaves result null, so getData throws. The catch then
                // returns this initial null without logging anything.
                UserIncome income = null;
                try {
                    Call<Result<UserIncome>> call = reqIncome.getUserIncome();
                    Result<UserIncome> result = call.execute().body();
                    income = result.getData();
                } catch (Exception e) {
                    // any failure yields no income
                }
                return income;
            }
        });
    }
}
