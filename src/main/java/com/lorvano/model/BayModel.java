/*
 * Buys a course with a blocking POST and turns the reply into a BuyGoodsBean. The bean is the
 * whole data object when it maps, otherwise a bean holding only the package string or the server
 * message. getBuy builds the request body that getcourses sends.
 */
package com.lorvano.model;

import com.lorvano.common.utils.http.HttpConfig;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.lorvano.common.model.model.BuyGoodsBean;
import com.lorvano.common.widget.keyboard.utils.LogUtils;
import com.lorvano.okhttp.BaseHttpRequest;
import com.lorvano.okhttp.JsonUtils;

public class BayModel extends BaseHttpRequest {

    public BayModel(Context mContext) {
        super(mContext);
    }

    /**
     * Blocks the calling thread until the POST returns, and returns null when the reply body is
     * empty.
     */
    public BuyGoodsBean getcourses(Long buyId, String weChat) {
        addHead(getHeader());
        // buyId goes into both the path and the body field id, and the weChat argument is sent as
        // payment_method.
        String buy1 = doPostSync(HttpConfig.BASE_URL + "api/courses/" + buyId + "/buy", getBuy(buyId, weChat));
        if (TextUtils.isEmpty(buy1)) {
            return null;
        } else {
            JSONObject json1 = JsonUtils.getJsonObject(buy1);
            JSONObject data = json1.getJSONObject("data");
            try {
                LogUtils.e("buy________" + buy1);
                if (data != null) {
                    BuyGoodsBean bean = JsonUtils.getBaseBean(data.toJSONString(), BuyGoodsBean.class);
                    if (bean != null) {
                        return bean;
                    } else {
                        BuyGoodsBean b = new BuyGoodsBean();
                        b.setPackageVelue(data.getString("package"));
                        return b;
                    }
                } else {
                    BuyGoodsBean b = new BuyGoodsBean();
                    b.setMessage(json1.getString("message"));

                    return b;
                }
            } catch (Exception e) {
                BuyGoodsBean b = new BuyGoodsBean();
                b.setPackageVelue(data.getString("package"));
                return b;
            }

        }

    }


    /**
     * Adds id and payment_method on top of the base JSON that JsonUtils.getJson builds from the
     * context.
     */
    public JSONObject getBuy(Long id, String pay_method) {
        JSONObject json = JsonUtils.getJson(mContext);
        json.put("id", id);
        json.put("payment_method", pay_method);
        return json;
    }
}
