/*
 * Wraps the account and social endpoints of the user web service. A Retrofit proxy for the ReqUser
 * interface is built once into a static field and shared by every UserApi instance. Each public
 * method makes one blocking execute() call inside the lambda it passes to the inherited
 * doInBackground, and returns that lambda's value. Profile-saving methods accept only an HTTP 204,
 * which carries no body, and then fetch the current user again through BindWXModel. Login, logout,
 * registration, SMS and profile saves throw BaseException on failure, while lookup, follow,
 * settlement and feedback methods report failure as false or null.
 */
package com.lorvano.common.model.api;

import com.lorvano.common.application.Application;
import com.lorvano.common.base.BaseApi;
import com.lorvano.common.base.IBaseMvpView;
import com.lorvano.common.exception.BaseException;
import com.lorvano.common.model.model.Certification;
import com.lorvano.common.model.model.User;
import com.lorvano.common.model.vo.PageInfo;
import com.lorvano.common.model.vo.Result;
import com.lorvano.common.model.vo.UserInfo;
import com.lorvano.common.model.vo.UserRelate;
import com.lorvano.common.model.vo.UserVo;
import com.lorvano.common.utils.http.RetrofitWrapper;
import com.lorvano.model.BindWXModel;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class UserApi extends BaseApi {
    /**
     * Created once when the class loads, from RetrofitWrapper's shared instance, and reused by
     * every UserApi, so requests do not depend on the view passed to the constructor.
     */
    static ReqUser reqUser = RetrofitWrapper.getInstance().create(ReqUser.class);

    /**
     * Only forwards the view to BaseApi; this class keeps no per-instance state of its own.
     */
    public UserApi(IBaseMvpView iBaseMvpView) {
        super(iBaseMvpView);
    }


    public interface ReqUser {

        /**
         * Values for the type query of authorizations, which login fills from its loginType
         * argument.
         */
        String LOGIN_TYPE_PASSWORD = "password";
        String LOGIN_TYPE_SMSCODE = "smsCode";


        @POST("api/checkRegister")
        Call<Result<Map>> checkIsNewUser(@Query("mobile") String mobile);


        /**
         * smscode below sends both captcha arguments as empty strings and passes scene through
         * unchanged.
         */
        @POST("api/utils/smscode")
        Call<Result<Map>> smscode(@Query("phoneNumber") String phoneNumber, @Query("captchaUuid") String captchaUuid, @Query("captcha") String captcha, @Query("scene") String scene);

        @POST("api/register")
        Call<Result<UserVo>> register(@Query(value = "mobile") String mobile, @Query(value = "password") String password, @Query(value = "password_confirmation") String passwordConfirmation, @Query("code") String code, @Query("uuid") String uuid, @Query("private_yard") String privateYard);

        /**
         * All six saveUser* declarations PUT to this same path and differ only in the query fields
         * they add beside type; the wrappers below send type "avatar" for the avatar and "info"
         * for every other group, including the cover.
         */
        @PUT("api/user-info")
        Call<Result<UserVo>> saveUserInfo1(@Query(value = "type") String type, @Query(value = "nickname") String nickname, @Query("gender") String gender, @Query("birth") String birthday);

        @PUT("api/user-info")
        Call<Result<UserVo>> saveUserInfo2(@Query(value = "type") String type, @Query("school") String school, @Query("team") String team, @Query("city") String city);

        @PUT("api/user-info")
        Call<Result<UserVo>> saveUserInfo3(@Query(value = "type") String type, @Query("skill_tag") String skill_tag);

        @PUT("api/user-info")
        Call<Result<UserVo>> saveUserInfo4(@Query(value = "type") String type, @Query("introduce") String introduce);

        @PUT("api/user-info")
        Call<Result<UserVo>> saveUserAvatar(@Query(value = "type") String type, @Query(value = "avatar") String avatar);

        @PUT("api/user-info")
        Call<Result<UserVo>> saveUserCover(@Query(value = "type") String type, @Query(value = "user_cover") String user_cover);

        @POST("api/authorizations")
        Call<Result<UserVo>> authorizations(@Query("mobile") String mobile, @Query("secret") String secret, @Query("code") String code, @Query("uuid") String uuid, @Query("type") String type);


        /**
         * A leading slash makes Retrofit resolve this path from the host root, whereas slash-less
         * paths such as api/register resolve relative to the base URL's path.
         */
        @POST("/api/logout")
        Call<Void> logout();

        @POST("/api/settled")
        Call<Void> settled(@Query("true_name") String true_name, @Query("idcard_no") String idcard_no, @Query("often_email") String often_email, @Query("idcard_front") String idcard_front, @Query("idcard_behind") String idcard_behind);

        @GET("/api/userDetail/{user_id}")
        Call<Result<UserInfo>> getUserInfoById(@Path("user_id") Long userId);


        @POST("/api/getUserInfoByToken")
        Call<Result<UserInfo>> getUserInfoByToken();

        @POST("/api/followers")
        Call<Void> follow(@Query("follow_id") Long follow_id);

        @GET("/api/followers/{user_id}")
        Call<PageInfo<UserRelate>> getFollowers(@Path("user_id") Long userId, @Query("page") Long page, @Query("per_page") Long per_page);

        @DELETE("/api/followers/{follow_id}")
        Call<Void> cancelFollow(@Path("follow_id") Long follow_id);

        @GET("/api/fans/{user_id}")
        Call<PageInfo<UserRelate>> getFans(@Path("user_id") Long userId, @Query("page") Long page, @Query("per_page") Long per_page);

        /**
         * The fixed include=visitor query stays in the URL, and Retrofit appends page and per_page
         * after it.
         */
        @GET("/api/userVisitors/{user_id}?include=visitor")
        Call<PageInfo<UserRelate>> getVisitors(@Path("user_id") Long userId, @Query("page") Long page, @Query("per_page") Long per_page);

        @POST("/api/userQuestion")
        Call<Void> addFeedBack(@Query("content") String content);


        @GET("/api/userWorkNav/{userId}")
        Call<Result<List<Map>>> getUserWorkNav(@Path("userId") Long userId);


    }

    /**
     * 查看是否是新用户
     */
    public Boolean checkIsNewUser(String mobile) {
        // Every exception is swallowed, so a non-2xx status, a null body or data map, or a
        // non-Boolean status value all end as false.
        return doInBackground(() -> {
            try {
                Response<Result<Map>> execute = reqUser.checkIsNewUser(mobile).execute();
                if (execute.isSuccessful()) {
                    Map data = execute.body().getData();
                    // A response whose data lacks the status key yields null here rather than
                    // false, since casting null to Boolean succeeds.
                    return (Boolean) data.get("status");
                } else {
                    return false;
                }

            } catch (Exception e) {

            }

            return false;
        }, "号码检测中...");
    }

    /**
     * 发送验证码
     */
    public String smscode(String phoneNumber, String scene) throws BaseException {
        return doInBackground(() -> {
            try {
                // The codeUuid from the response data becomes the result; a 2xx body whose data is
                // null throws NullPointerException, which the catch turns into BaseException.
                Response<Result<Map>> execute = reqUser.smscode(phoneNumber, "", "", scene).execute();
                if (execute.isSuccessful() && execute.body() != null) {
                    return (String) execute.body().getData().get("codeUuid");
                } else {
                    throw new BaseException("验证码发送失败");
                }


            } catch (Exception e) {

                // Also catches the BaseException thrown just above, so callers always see
                // BaseException carrying the original message; for a NullPointerException that
                // message may be null.
                throw new BaseException(e.getMessage());
            }
        }, "验证码发送中...");
    }

    /**
     * 注册
     */
    public UserVo register(String mobile, String password, String passwordConfirmation, String code, String uuid, String private_yard) {
        return doInBackground(() -> {
            try {
                // Arguments pass through in interface order, with private_yard sent as the
                // private_yard query.
                Response<Result<UserVo>> execute = reqUser.register(mobile, password, passwordConfirmation, code, uuid, private_yard).execute();
                if (execute.isSuccessful() && execute.body() != null) {
                    return execute.body().getData();
                } else {
                    throw new BaseException("注册失败");

                }

            } catch (Exception e) {

                throw new BaseException(e.getMessage());
            }
        }, "注册中...");
    }

    /**
     * 保存用户信息
     */
    public User saveUserInfo(String nickname, String gender, String birthday) {
        return doInBackground(() -> {
            try {
                // Trace: a 204 reply triggers a fresh getUserinfoByToken1 fetch whose user is
                // returned, while a 200 with a body still throws at the next line, because only
                // 204 counts as saved.
                Response<Result<UserVo>> execute = reqUser.saveUserInfo1("info", nickname, gender, birthday).execute();
                if (execute.isSuccessful()) {
                    if (execute.code() == 204) {
                        // A new BindWXModel is built on the application context for each save, and
                        // the user it fetches becomes the result.
                        return new BindWXModel(Application.getContext()).getUserinfoByToken1().getUser();
                    }
                    throw new BaseException("保存用户信息失败" + execute.message());
                } else {
                    throw new BaseException("保存用户信息失败" + execute.message());

                }

            } catch (Exception e) {

                throw new BaseException(e.getMessage());
            }
        }, "保存用户信息中...");
    }


    /**
     * 保存用户头像
     */
    public User saveUserAvatar(String avatar) {
        return doInBackground(() -> {
            try {
                // This is the only profile save that sends type "avatar".
                Response<Result<UserVo>> execute = reqUser.saveUserAvatar("avatar", avatar).execute();

                if (execute.isSuccessful()) {
                    if (execute.code() == 204) {
                        return new BindWXModel(Application.getContext()).getUserinfoByToken1().getUser();
                    }
                    throw new BaseException("保存用户头像失败" + execute.message());

                } else {
                    throw new BaseException("保存用户头像失败" + execute.message());

                }

            } catch (Exception e) {

                throw new BaseException(e.getMessage());
            }
        }, "保存头像中...");
    }

    /**
     * 保存用户背景图
     */
    public User saveUserCover(List<String> covers) {
        return doInBackground(() -> {
            try {
                // The list is serialized into one JSON array string, e.g. two URLs a and b become
                // the single query value ["a","b"], and an empty list becomes [].
                String cover = (new JSONArray(covers)).toString();
                // Sent with type "info" like the text-field saves; success still requires a 204
                // and a refetch.
                Response<Result<UserVo>> execute = reqUser.saveUserCover("info", cover).execute();

                if (execute.isSuccessful()) {
                    if (execute.code() == 204) {
                        return new BindWXModel(Application.getContext()).getUserinfoByToken1().getUser();
                    }
                    throw new BaseException("保存用户背景图失败" + execute.message());

                } else {
                    throw new BaseException("保存用户背景图失败" + execute.message());

                }

            } catch (Exception e) {

                throw new BaseException(e.getMessage());
            }
        }, "保存头像中...");
    }

    /**
     * 登陆
     */
    public User login(String loginType, String mobile, String secret, String uuid, String code) {
        return doInBackground(() -> {
            try {
                // login takes (loginType, mobile, secret, uuid, code) but the interface expects
                // (mobile, secret, code, uuid, type), so the arguments are reordered here, with
                // loginType filling the type query.
                Response<Result<UserVo>> execute = reqUser.authorizations(mobile, secret, code, uuid, loginType).execute();

                if (execute.isSuccessful()) {
                    // Any 2xx status is accepted, and a missing body or data surfaces as
                    // NullPointerException that the catch rethrows as BaseException.
                    return execute.body().getData().getUser();
                } else {
                    throw new BaseException("登录失败" + execute.message());

                }
            } catch (Exception e) {
                e.printStackTrace();

                throw new BaseException(e.getMessage());
            }
        }, "登录中...");
    }

    /**
     * 退出登录
     */
    public boolean logout() {
        // Uses the doInBackground overload without a progress text; any 2xx returns true, and
        // otherwise the BaseException thrown here is caught and rethrown with the same message.
        return doInBackground(() -> {
            try {
                Response<Void> execute = reqUser.logout().execute();

                if (execute.isSuccessful()) {
                    return true;
                } else {
                    throw new BaseException("退出失败" + execute.message());

                }
            } catch (Exception e) {
                e.printStackTrace();

                throw new BaseException(e.getMessage());
            }
        });
    }

    /**
     * 保存用户信息 擅长技能标签
     */
    public User saveUserInfoSkillTag(String skillTag) {
        return doInBackground(() -> {
            try {
                // The skill tags arrive as one string and are sent unchanged in skill_tag.
                Response<Result<UserVo>> execute = reqUser.saveUserInfo3("info", skillTag).execute();

                if (execute.isSuccessful()) {
                    if (execute.code() == 204) {
                        return new BindWXModel(Application.getContext()).getUserinfoByToken1().getUser();
                    }
                    throw new BaseException("保存用户技能标签" + execute.message());

                } else {
                    throw new BaseException("保存用户技能标签" + execute.message());

                }
            } catch (Exception e) {
                e.printStackTrace();

                throw new BaseException(e.getMessage());
            }
        }, "保存用户技能标签...");
    }

    /**
     * 保存用户信息2
     */
    public User saveUserInfo2(String school, String team, String city) {
        return doInBackground(() -> {
            try {
                // school, team and city are saved together in one PUT, and the 204 rule applies as
                // in saveUserInfo.
                Response<Result<UserVo>> execute = reqUser.saveUserInfo2("info", school, team, city).execute();


                if (execute.isSuccessful()) {
                    if (execute.code() == 204) {
                        return new BindWXModel(Application.getContext()).getUserinfoByToken1().getUser();
                    }
                    throw new BaseException("保存用户信息" + execute.message());
                } else {
                    throw new BaseException("保存用户信息" + execute.message());

                }
            } catch (Exception e) {
                e.printStackTrace();

                throw new BaseException(e.getMessage());
            }
        }, "保存用户信息...");
    }

    /**
     * 保存用户信息 自我介绍
     */
    public User saveUserInfoIntroduce(String introduce) {
        return doInBackground(() -> {
            try {
                // The introduction text goes in the introduce query, and a 204 again triggers a
                // refetch of the current user.
                Response<Result<UserVo>> execute = reqUser.saveUserInfo4("info", introduce).execute();


                if (execute.isSuccessful()) {
                    if (execute.code() == 204) {
                        return new BindWXModel(Application.getContext()).getUserinfoByToken1().getUser();
                    }
                    throw new BaseException("保存自我介绍" + execute.message());


                } else {
                    throw new BaseException("保存自我介绍" + execute.message());

                }
            } catch (Exception e) {
                e.printStackTrace();

                throw new BaseException(e.getMessage());
            }
        }, "保存自我介绍...");
    }

    /**
     * get user Detail
     */
    public User getUserDetail(Long uid) {
        return doInBackground(() -> {
            try {
                // No status check is made; a non-2xx reply has a null body, so the dereference
                // throws and the catch turns it into a null result.
                Response<Result<UserInfo>> execute = reqUser.getUserInfoById(uid).execute();
                return execute.body().getData().getUser();
            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        });
    }

    /**
     * get user certification
     */
    public Certification getUserCertification() {
        return doInBackground(() -> {
            try {
                Response<Result<UserInfo>> execute = reqUser.getUserInfoByToken().execute();
                // Reads the token owner's info and goes through getCertificatio to its
                // Certification; a null at any level becomes null through the catch.
                return execute.body().getData().getCertificatio().getCertification();
            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        });
    }

    /**
     * post followers
     */
    public boolean follow(Long follow_id) {
        return doInBackground(() -> {
            try {
                // Only a 422 status or an exception gives false; any other status, including other
                // 4xx or 5xx codes, returns true.
                Response<Void> execute = reqUser.follow(follow_id).execute();
                if (execute.code() != 422) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        });
    }

    public boolean cancelFollow(Long follow_id) {
        return doInBackground(() -> {
            try {
                Response<Void> execute = reqUser.cancelFollow(follow_id).execute();
                // True only for a 2xx status; an exception also yields false.
                return execute.isSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        });
    }

    public boolean settled(String true_name, String idcard_no, String often_email, String idcard_front, String idcard_behind) {
        return doInBackground(() -> {
            try {
                Response<Void> execute = reqUser.settled(true_name, idcard_no, often_email, idcard_front, idcard_behind).execute();
                // Any 2xx counts as settled; other statuses and exceptions fall through to false.
                if (execute.isSuccessful()) return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        });
    }

    /**
     * type selects the list: TYPE_VISITOR, TYPE_FOLLOW or TYPE_FANS; a value matching none sends
     * no request and returns the empty PageInfo.
     */
    public PageInfo<User> getUserRelate(Long userId, Long type, Long page, Long perPage) {
        return doInBackground(() -> {
            // Created before the request, so an empty or unmatched page yields an empty PageInfo
            // without meta, while an exception yields null instead.
            PageInfo<User> result = new PageInfo<>();
            try {
                Response<PageInfo<UserRelate>> execute = null;
                PageInfo<UserRelate> userRelatePageInfo = null;
                if (type == UserRelate.TYPE_VISITOR) {
                    execute = reqUser.getVisitors(userId, page, perPage).execute();
                    userRelatePageInfo = execute.body();
                } else if (type == UserRelate.TYPE_FOLLOW) {
                    execute = reqUser.getFollowers(userId, page, perPage).execute();
                    userRelatePageInfo = execute.body();
                } else if (type == UserRelate.TYPE_FANS) {
                    execute = reqUser.getFans(userId, page, perPage).execute();
                    userRelatePageInfo = execute.body();
                }
                // Meta is copied only when at least one row came back, so a page of zero users
                // carries no meta.
                if (userRelatePageInfo != null && userRelatePageInfo.getData() != null && userRelatePageInfo.getData().size() > 0) {
                    result.setMeta(userRelatePageInfo.getMeta());
                    for (UserRelate userRelate : userRelatePageInfo.getData()) {
                        // Each relation nests its user inside a data wrapper; unwrapping keeps
                        // order, e.g. three UserRelate rows become three Users, and a row without
                        // user data throws, making the whole result null.
                        result.getData().add(userRelate.getUser().getData().getUser());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return result;
        });
    }

    public boolean addFeedBack(String content) {
        return doInBackground(() -> {
            try {
                Response<Void> execute = reqUser.addFeedBack(content).execute();
                // True only for a 2xx status; the content is sent as a query value.
                return execute.isSuccessful();
            } catch (Exception e) {
                e.printStackTrace();

            }
            return false;
        });
    }

    public List<Map> getUserWorkNav(Long userId) {
        return doInBackground(() -> {

            try {
                Response<Result<List<Map>>> execute = reqUser.getUserWorkNav(userId).execute();

                // Returns the data list as received; a non-2xx reply has no body, so the
                // dereference fails and null is returned.
                return execute.body().getData();

            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        });
    }
}
