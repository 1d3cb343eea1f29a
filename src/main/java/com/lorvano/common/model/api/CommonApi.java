/*
 * Groups the app's smaller server actions: categories, collecting, comment likes, click and
 * history records, tags, usage rules, deleting, sharing and reporting content, the Rong token,
 * posting comments and the startup version check. Each method sends one blocking call through
 * ReqCommon inside the inherited doInBackground and reduces the reply to a plain value. The
 * success rules differ by endpoint: some accept only 200, 201 or 204, some accept anything except
 * 422, and some read the code inside the Result body. Failures print a stack trace, and callers
 * see only false, null or an empty collection.
 */
package com.lorvano.common.model.api;

import com.lorvano.common.base.BaseApi;
import com.lorvano.common.base.BaseVm;
import com.lorvano.common.base.IBaseMvpView;
import com.lorvano.common.model.constant.CategoryType;
import com.lorvano.common.model.model.Category;
import com.lorvano.common.model.model.Report;
import com.lorvano.common.model.model.RongToken;
import com.lorvano.common.model.model.Rule;
import com.lorvano.common.model.model.SkillTag;
import com.lorvano.common.model.model.Version;
import com.lorvano.common.model.vo.CategoryVo;
import com.lorvano.common.model.vo.CategoryWrap;
import com.lorvano.common.model.vo.CommentVo;
import com.lorvano.common.model.vo.Result;
import com.lorvano.common.model.vo.RuleItemVo;
import com.lorvano.common.model.vo.RuleVo;
import com.lorvano.common.model.vo.RuleWrap;
import com.lorvano.common.model.vo.SkillTagVo;
import com.lorvano.common.model.vo.VersionWrap;
import com.lorvano.common.utils.LogUtil;
import com.lorvano.common.utils.http.RetrofitWrapper;
import com.lorvano.common.widget.matisse.compress.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class CommonApi extends BaseApi {
    /**
     * This proxy is built per instance rather than held in a static field.
     */
    ReqCommon reqCommon = RetrofitWrapper.getInstance().create(ReqCommon.class);

    public CommonApi(IBaseMvpView iBaseMvpView) {
        super(iBaseMvpView);
    }

    /**
     * A null type sends null, which Retrofit leaves out of the query, so the request has no type
     * filter.
     */
    public List<Category> categories(final CategoryType type) {
        return doInBackground(() -> {
            try {
                Response<Result<CategoryWrap>> response =
                        reqCommon.categories(type == null ? null : type.getCode()).execute();
                // Only a 2xx status is read. Any other status or exception gives an empty list, so
                // this method never returns null.
                if (response.isSuccessful()) {
                    List<CategoryVo> categoryVos = response.body().getData().getCategory();
                    List<Category> categories = new ArrayList<>();
                    if (categoryVos != null && categoryVos.size() > 0) {
                        for (CategoryVo vo : categoryVos) {
                            categories.add(vo.getCategory());
                        }
                    }

                    return categories;
                } else {
                    return new ArrayList<>();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return new ArrayList<>();
        });
    }

    /**
     * type is read before the try, so it must not be null. Any type containing music is sent as
     * music and any containing beat as goods; for example, beats becomes goods. Other types are
     * sent unchanged.
     */
    public boolean collection(final String type, final Long productId, final boolean isCancel) {
        return doInBackground(() -> {
            String realType = type;
            if (type.contains("music")) {
                realType = "music";
            } else if (type.contains("beat")) {
                realType = "goods";
            }
            try {
                if (!isCancel) {
                    Response<Void> response =
                            reqCommon.collection(realType, productId).execute();
                    // Adding counts as success only on status 200 and cancelling only on 201. Any
                    // other status, including another 2xx, returns false.
                    if (response == null || response.code() != 200) {
                        return false;
                    }
                } else {
                    Response<Void> response =
                            reqCommon.cancelCollection(realType, productId).execute();
                    if (response == null || response.code() != 201) {
                        return false;
                    }
                }

                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        });
    }

    /**
     * A null isCancel fails on unboxing, and the catch returns false. Otherwise any status except
     * 422 counts as success for both liking and unliking.
     */
    public boolean commentLike(final String type, final Long commentId, final Boolean isCancel) {
        return doInBackground(() -> {
            try {
                if (!isCancel) {
                    Response<Void> response =
                            reqCommon.commentLike(commentId, type).execute();
                    if (response == null || response.code() != 422) {
                        return true;
                    }
                } else {
                    Response<Void> response =
                            reqCommon.cancelCommentLike(commentId, type).execute();
                    if (response == null || response.code() != 422) {
                        return true;
                    }
                }

                return false;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        });
    }

    /**
     * Sends a GET to the click path for this type and id. A status of 200 or 201 is success;
     * anything else, or an exception, gives false.
     */
    public Boolean click(final String type, final Long id) {
        return doInBackground(() -> {
            try {
                Response<Void> response =
                        reqCommon.click(type, id).execute();
                if (response != null && (response.code() == 200 || response.code() == 201)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        });
    }
    /**
     * Uses the same 200-or-201 rule as click. This path has no /api prefix, unlike the other
     * calls.
     */
    public boolean deleteHistory(final String type, final Long object_id) {
        return doInBackground(() -> {
            try {
                Response<Void> response =
                        reqCommon.deleteHistory(type, object_id).execute();
                if (response != null && (response.code() == 200 || response.code() == 201)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        });
    }
    /**
     * Each tag string becomes a SkillTag holding only its name. The list starts empty and stays
     * empty on a missing body or on failure, so null is never returned.
     */
    public List<SkillTag> listSkillTags() {
        return doInBackground(() -> {
            List<SkillTag> list = new ArrayList<>();
            try {
                Response<Result<SkillTagVo>> response = reqCommon.userTags().execute();
                SkillTagVo vo = response.body().getData();
                if (vo != null && vo.getTagLists() != null && vo.getTagLists().size() > 0) {
                    for (String tag : vo.getTagLists()) {
                        SkillTag skillTag = new SkillTag();
                        skillTag.setSkillName(tag);
                        list.add(skillTag);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return list;
        });
    }

    /**
     * Rebuilds the server's rule lists as a map from each key to Rule objects carrying icon and
     * text. Keys whose list is null or empty are left out, so callers should read a missing key as
     * no rules.
     */
    public Map<String, List<Rule>> useRules() {
        return doInBackground(() -> {
            try {
                Response<Result<RuleWrap>> response = reqCommon.useRules().execute();

                RuleWrap w = response.body().getData();
                Map<String, List<Rule>> map = new HashMap<>();
                if (w != null && w.getRuleLists() != null) {
                    RuleVo vo = w.getRuleLists();
                    // The loop walks the RuleVo's own keys, so the map keeps the server's group
                    // names exactly.
                    Set<String> keys = vo.keySet();
                    for (String key : keys) {
                        List<RuleItemVo> values = vo.get(key);
                        if (values != null && values.size() > 0) {
                            List<Rule> rules = new ArrayList<>();
                            for (RuleItemVo rv : values) {
                                Rule rule = new Rule();
                                rule.setPalIcon(rv.getPalIcon());
                                rule.setPalText(rv.getPalText());
                                rules.add(rule);
                            }
                            map.put(key, rules);
                        }
                    }
                }

                return map;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return new HashMap<>();
        });
    }

    /**
     * 删除内容：文章、视频、作品
     */
    public <VM extends BaseVm> boolean delete(final VM vm) {
        // resultCode starts at 422, so an unknown type sends no request and falls through to
        // false.
        return doInBackground(() -> {
            int resultCode = 422;
            try {
                // posts, performs, beat and music map to the article, video, beat and music delete
                // calls. Only HTTP 204 counts as deleted.
                switch (vm.getType()) {
                    case "posts":
                        resultCode = reqCommon.deleteArticle(vm.getId()).execute().code();
                        break;
                    case "performs":
                        resultCode = reqCommon.deleteVideo(vm.getId()).execute().code();
                        break;
                    case "beat":
                        resultCode = reqCommon.deleteBeat(vm.getId()).execute().code();
                        break;
                    case "music":
                        resultCode = reqCommon.deleteMusic(vm.getId()).execute().code();
                        break;
                    default:
                        break;
                }

                if (resultCode == 204) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        });
    }

    /**
     * 保存分享数量：文章、视频、作品
     */
    public <VM extends BaseVm> boolean saveShareNum(final VM vm) {
        return doInBackground(() -> {
            try {
                // Success is read from the code field inside the Result body, not from the HTTP
                // status, and only 204 counts.
                Response<Result<Void>> resp = reqCommon.saveShareInfo(vm.getType(), vm.getId()).execute();
                if (resp != null && resp.body().getCode() == 204) {
                    return true;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        });
    }

    public <VM extends BaseVm> boolean saveReport(final VM vm, final Long accusationType) {
        return doInBackground(() -> {
            try {
                String type = "";
                // The first substring found wins, so the order of these checks matters. A type
                // that matches none of them is sent as an empty string.
                if (vm.getType().contains("post")) {
                    type = "post";
                } else if (vm.getType().contains("beat")) {
                    type = "beat";
                } else if (vm.getType().contains("music")) {
                    type = "music";
                } else if (vm.getType().contains("perform")) {
                    type = "perform";
                } else if (vm.getType().contains("comment")) {
                    type = "comment";
                }
                Response<Result<Map>> resp =
                        reqCommon.saveReport(type, vm.getId(), accusationType).execute();
                // Any code in the body other than 422 counts as a successful report.
                if (resp != null && resp.body().getCode() != 422) {
                    return true;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        });
    }

    public List<Report> getReports() {
        return doInBackground(() -> {
            try {
                Response<Result<List<Report>>> response =
                        reqCommon.getReports().execute();
                // The body's data is returned as is. A missing body ends in the catch, which gives
                // an empty list.
                return response.body().getData();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return new ArrayList<>();
        });
    }

    public RongToken getRongToken() {
        return doInBackground(() -> {
            try {
                Response<Result<RongToken>> response = reqCommon.getRongToken().execute();
                // A missing body throws, and the catch returns null.
                return response.body().getData();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        });
    }

    /**
     * A null parentId is sent as 0, and any status except 422 counts as saved. Only IOException is
     * caught here, so other exceptions are not turned into false.
     */
    public boolean saveComment(final Long productId, final String commentType, final Long parentId,
                               final String commentContent) {
        return doInBackground(() -> {
            int resultCode = 0;
            try {
                resultCode = reqCommon.saveComment(commentType, productId,
                        parentId == null ? 0 : parentId, commentContent).execute().code();

                if (resultCode != 422) {
                    return true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        });
    }
    public boolean writeHistory(String type, Long id) {
        return doInBackground(() ->
        {
            int resultCode = 0;
            String realType = type;
            try {
                // A type that StringUtil.isEmpty rejects returns false without sending a request.
                if(StringUtil.isEmpty(realType)){
                    return false;
                }
                // Types containing music or beat are cut down to those words; for example, musics
                // becomes music. Unlike collection, beat stays beat here instead of becoming
                // goods.
                if (realType.contains("music")) {
                    realType = "music";
                } else if (realType.contains("beat")) {
                     realType = "beat";
                }
                 resultCode = reqCommon.writeHistory(realType, id).execute().code();
                // Only status 201 counts as written.
                if (resultCode == 201)
                {

                    LogUtil.d("写入播放历史成功，id="+id);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        });
    }

    /**
     * Sends versionCode in the version-code header. On a 2xx response it returns the version
     * nested in the app-version wrapper; otherwise it returns null.
     */
    public Version init(String versionCode) {
        return doInBackground(() ->
        {
            try {
                Response<VersionWrap> resp = reqCommon.init(versionCode).execute();
                if (resp != null && resp.isSuccessful()) {
                    return resp.body().getAppVersion().getVersion();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        });
    }

    /**
     * Retrofit endpoints for CommonApi. Query parameters go in the URL even on POST and PUT calls,
     * and path parameters fill the braces.
     */
    public interface ReqCommon {

        @GET("/api/categories")
        Call<Result<CategoryWrap>> categories(@Query(value = "type") Integer type);

        @POST("/api/commentLike/{id}/cancel")
        Call<Void> cancelCommentLike(@Path("id") Long id, @Query(value = "type") String type);

        @POST("/api/commentLike/{id}")
        Call<Void> commentLike(@Path("id") Long id, @Query(value = "type") String type);

        @POST("/api/collection")
        Call<Void> collection(@Query(value = "type") String type,
                              @Query(value = "id") Long productId);

        @POST("/api/cancelCollection")
        Call<Void> cancelCollection(@Query(value = "type") String type,
                                    @Query(value = "id") Long productId);

        @GET("/api/click/{type}/{id}")
        Call<Void> click(@Path("type") String type, @Path("id") Long id);

        @DELETE("/historys/{type}/{object_id}")
        Call<Void> deleteHistory(@Path("type") String type, @Path("object_id") Long object_id);

        @POST("/api/history/write/{type}/{id}")
        Call<Result<Void>> writeHistory(@Path("type") String type, @Path("id") Long id);

        @GET("/api/user/tag")
        Call<Result<SkillTagVo>> userTags();

        @GET("/api/useRules")
        Call<Result<RuleWrap>> useRules();

        @DELETE("/api/posts/{id}")
        Call<Result<Void>> deleteArticle(@Path("id") Long id);

        @DELETE("/api/performs/{id}")
        Call<Result<Void>> deleteVideo(@Path("id") Long id);

        @DELETE("/api/musics/{id}")
        Call<Result<Void>> deleteMusic(@Path("id") Long id);

        @DELETE("/api/goods/{id}")
        Call<Result<Void>> deleteBeat(@Path("id") Long id);

        @PUT("/api/shareInform/{type}/{id}")
        Call<Result<Void>> saveShareInfo(@Path("type") String type, @Path("id") Long id);

        @POST("/api/userAccusation")
        Call<Result<Map>> saveReport(@Query(value = "type") String type, @Query(value = "object_id") Long Id,
                                     @Query(value = "accusation_type") Long accusationType);

        @GET("/api/userAccusation")
        Call<Result<List<Report>>> getReports();

        @POST("/api/registerRcloud")
        Call<Result<RongToken>> getRongToken();

        @POST("/api/comments")
        Call<Result<CommentVo>> saveComment(@Query(value = "type") String type,
                                            @Query(value = "product_id") Long productId,
                                            @Query(value = "parent_id") Long parentId,
                                            @Query("content") String content);

        @GET("/api/app/init")
        Call<VersionWrap> init(@Header("version-code") String versionCode);
    }
}
