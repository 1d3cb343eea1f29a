/*
 * Builds a beat browsing screen from four parts: a search button, an image carousel, a grid of
 * entry tiles and a paged list of Beat items. fetchData wires the first three. It makes one
 * BeatModelImpl and uses it for two requests: the banner response fills the carousel and the beat
 * config response fills the tile grid. The paged list itself is driven by the base class through
 * the presenter from createPresenter and the adapter from getAdapter. Tapping a carousel image, or
 * a tile whose is_auth is 1, opens AllWebViewActivity with the item's url plus the login token and
 * a device type query.
 */
package com.lorvano.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvano.R;
import com.lorvano.adapter.BeatConfigAdapter;
import com.lorvano.bean.BannerBean;
import com.lorvano.bean.BeatConfigBean;
import com.lorvano.beat.AllWebViewActivity;
import com.lorvano.beat.BeatAdapter;
import com.lorvano.beat.SearchBeatActivity;
import com.lorvano.common.base.AdapterLceFragment;
import com.lorvano.common.base.BaseMvpLcePresenter;
import com.lorvano.common.base.BasePageLoader;
import com.lorvano.common.base.BaseVm;
import com.lorvano.common.base.IBaseLceMvpPresenter;
import com.lorvano.common.base.IBaseLceMvpView;
import com.lorvano.common.base.IBaseMvpPresenter;
import com.lorvano.common.constant.Constant;
import com.lorvano.common.model.BeatPageLoader;
import com.lorvano.common.model.model.Beat;
import com.lorvano.common.widget.actionsheet.AcsBeatMoreDialog;
import com.lorvano.model.BeatModelImpl;
import com.lorvano.okhttp.OnResponseListener;
import com.lorvano.utils.GlideImageLoader;
import com.lorvano.utils.LayoutManagerUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Plugs into the base LCE fragment by overriding hooks: the layout id, a fixed error text, a
 * presenter that builds a BeatPageLoader, a BeatAdapter, the "more" action sheet and two category
 * settings. The header views are set up separately in fetchData.
 */
public class BeatFragment extends AdapterLceFragment<Beat> {

    private static final String TAG="BeatFragment";
    /**
     * Holds the same reference as this; getAdapter passes it to BeatAdapter as the fragment
     * argument.
     */
    BeatFragment mThis = this;
    @BindView(R.id.btn_search)
    ImageButton btnSearch;
    @BindView(R.id.gdIno_banner)
    Banner gdIno_banner;
    /**
     * Image URLs handed to the carousel, in the same order as the banner response; this class only
     * appends to it, so URLs from every successful banner response are added after any already
     * held.
     */
    private List<String> list = new ArrayList<>();
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Created in fetchData and read again inside its click listener, so the listener always sees
     * the adapter's current data list rather than a snapshot.
     */
    private BeatConfigAdapter beatConfigAdapter;

    /**
     * Runs the base class's fetchData first, then wires the header: the search button, the banner
     * request, the tile grid and its request, and the tile click listener. Both network callbacks
     * only touch views and fields owned by this fragment.
     */
    @Override
    public void fetchData() {
        super.fetchData();
        // The search button only opens SearchBeatActivity; no state from this fragment is passed
        // in the Intent.
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchBeatActivity.class));
            }
        });
        // One model instance serves both requests below; it is built from the fragment's context,
        // so fetchData needs the fragment to be attached.
        BeatModelImpl model = new BeatModelImpl(getContext());
        // On success the image URLs are copied into list and the carousel is configured and
        // started; on failure nothing happens, so the carousel keeps whatever state it had.
        model.getBanner(new OnResponseListener<List<BannerBean>>() {
            @Override
            public void onSuccess(List<BannerBean> banner) {
                // A null or empty response skips everything, including start(), so the carousel is
                // never configured or started for that response.
                if (banner != null&&banner.size()>0) {
                    // Copies image_url from each banner in order; for a response of three banners,
                    // list gains three URLs, the first being banner 0's image.
                    for (int i=0;i<banner.size();i++){
                        list.add(banner.get(i).getImage_url());
                    }
                    //设置图片集合
                    gdIno_banner.setImages(list);

                    //设置图片加载器
                    gdIno_banner.setImageLoader(new GlideImageLoader());
                    // The listener closes over this response's banner list, so a click at position
                    // p reads banner.get(p); that lines up with the image at p only when list held
                    // nothing before this response was added.
                    gdIno_banner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            Intent intent = new Intent(getContext(), AllWebViewActivity.class);
                            // The token is read from the logged-in user at click time, not when
                            // the banner loaded. For a banner url "u" and token "T" the extra
                            // becomes "u?token=T&rapper_device_type=app".
                            intent.putExtra("url", banner.get(position).getUrl()+"?token="+Constant.getLoginUser().getToken()+"&rapper_device_type=app");
                            // The title extra comes from the same banner element as the url, so
                            // the opened page and its title always match.
                            intent.putExtra("title", banner.get(position).getTitle());
                            startActivity(intent);
                        }
                    });
                    //开始轮播
                    gdIno_banner.start();
                }
            }

            // Failures are swallowed: no message is shown and nothing is retried.
            @Override
            public void onFailed(String code, String message) {
            }
        });

        // Passing null as the data is accepted by BaseQuickAdapter, which then starts with an
        // empty list, so getData() in the click listener below is not null before the config
        // response arrives.
        beatConfigAdapter = new BeatConfigAdapter(R.layout.item_beat_config, null);
        // Asks the helper for a grid layout manager with 4 as its span argument; the manager must
        // be set before the adapter's items can be laid out.
        rv.setLayoutManager(LayoutManagerUtils.getGridLayoutManager(getContext(),4));
        rv.setAdapter(beatConfigAdapter);
        // The adapter is attached before this request is made, so a successful response only needs
        // to swap the data in, with no further RecyclerView setup.
        model.getBeatConfig(new OnResponseListener<List<BeatConfigBean>>() {
            @Override
            public void onSuccess(List<BeatConfigBean> list) {
                // A null list leaves the adapter's current data untouched; an empty non-null list
                // replaces it with nothing, clearing the grid.
                if (list != null) {
                    // setNewData replaces the adapter's list and refreshes the grid, so a later
                    // response fully overwrites an earlier one instead of appending.
                    beatConfigAdapter.setNewData(list);
                }
            }

            // As with the banner request, a failure changes nothing and the grid keeps its
            // previous data.
            @Override
            public void onFailed(String code, String message) {

            }
        });
        // Registered once per fetchData call and independent of whether the config request
        // succeeds; clicks index into whatever data the adapter holds at that moment.
        beatConfigAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only tiles whose is_auth equals 1 react to a tap; any other value makes the tap
                // do nothing.
                if (beatConfigAdapter.getData().get(position).getIs_auth()==1){
                    Intent intent = new Intent(getContext(), AllWebViewActivity.class);
                    // Builds the url the same way as the banner click: the tile's url, then
                    // "?token=" and the current user's token, then "&rapper_device_type=app".
                    intent.putExtra("url", beatConfigAdapter.getData().get(position).getUrl()+"?token="+Constant.getLoginUser().getToken()+"&rapper_device_type=app");
                    // The tile's name, not a title field, becomes the page title for the web view.
                    intent.putExtra("title", beatConfigAdapter.getData().get(position).getName());
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Layout inflated by the base class; it must contain btn_search, gdIno_banner and rv for the
     * ButterKnife bindings above to succeed.
     */
    @Override
    public int getLayout() {
        return R.layout.fragment_beat;
    }

    /**
     * Both parameters are ignored, so the same text is shown for any error, whether from a first
     * load or a pull-to-refresh.
     */
    @Override
    protected String getErrorMessage(Throwable e, boolean isPullToRefresh) {
        return "Homie这里没有音乐哦~";
    }

    /**
     * Returns a new anonymous presenter whose only override is createPageLoader, so paging,
     * refreshing and view updates come from BaseMvpLcePresenter itself.
     */
    @Override
    public IBaseLceMvpPresenter<Beat, IBaseLceMvpView<Beat>> createPresenter() {
        return new BaseMvpLcePresenter<Beat, IBaseLceMvpView<Beat>>() {
            // Called with the view and category id chosen by the base presenter; the third
            // BeatPageLoader argument is always null here.
            @Override
            public BasePageLoader<Beat> createPageLoader(IBaseLceMvpView view, Long categoryId) {
                return new BeatPageLoader(view,categoryId,null);
            }
        };
    }

    /**
     * Each call builds a new BeatAdapter from the host activity, this fragment and the presenter
     * field, so the presenter must already be set when the base class asks for the adapter.
     */
    @Override
    public BeatAdapter getAdapter() {
        return new BeatAdapter(getActivity(), mThis, presenter);
    }

    /**
     * Opens the beat "more" dialog for the given item with this fragment as the third argument;
     * the callback parameter is not passed on, so it is never called from here.
     */
    @Override
    public <VM extends BaseVm> void showMusicMoreActionSheet(VM vm, IBaseMvpPresenter.CallBack callback) {
        AcsBeatMoreDialog.instance(getFragmentManager(), vm, this).show();
    }

    /**
     * Always true, so the base class always takes its "all categories" path for this list.
     */
    @Override
    protected boolean isCategoryAll() {
        return true;
    }

    /**
     * Always returns the fixed value 2 for the base class to use as this list's category type.
     */
    @Override
    public int getCategoryType() {
        return 2;
    }

    /**
     * JSON text whose top level holds a listJson array and an index of 0. Its records carry
     * listing fields such as id, listen_count, original_price and heat_number, plus nested
     * category, goodsSkus and user objects, each wrapped in a data key. The goodsSkus entries list
     * downloadable formats with a title, path, price and level. Prices are strings, and
     * original_price can also be non-numeric text, so any code that parses them cannot assume a
     * number.
     */
    private String jsonObject11="{\"listJson\":[" +
            "{\"id\":649,\"vote_number\":0,\"listen_count\":15156,\"category_id\":17,\"activity\":0,\"user_id\":3807," +
            "\"author\":\"DemoUserA\",\"goods_name\":\"Fugees-Ready_or_not_Salaam_39_s_ready_for_the_show_remix_ins\"," +
            "\"cover_images\":[\"https://media.example/rapper/22c0d81f-f893-4e9b-87b4-e6a5c9c01de4.png\"]," +
            "\"beat_try_url\":\"https://cdn.example/rapper-compression/20200607/20200607152748709.mp3\"," +
            "\"original_price\":\"18.00\",\"buy_count\":0,\"heat_number\":\"1515.6\"," +
            "\"good_rand_cover\":\"https://cdn.example/zhitu-des/cover-01-unsplash.jpg\",\"isCollection\":0,\"rank\":\"未排名\"," +
            "\"category\":{\"data\":{\"id\":17,\"name\":\"Trap\",\"desc\":\"\",\"image\":\"\",\"sort\":5,\"status\":\"1\",\"type\":2,\"created_at\":\"2019-09-07 15:59:29\",\"updated_at\":\"2019-09-07 15:59:32\"}}," +
            "\"goodsSkus\":{\"data\":[" +
            "{\"sku_id\":923,\"goods_id\":649,\"title\":\"mp3\",\"path\":\"https://downloads.example/rapper/0f19ed07-bf5e-4cf8-be2c-b499755ad751.mp3\",\"price\":\"18.00\",\"level\":1,\"status\":1,\"created_at\":\"2019-12-03 17:13:18\",\"updated_at\":\"2019-12-03 17:13:18\"}" +
            "]}," +
            "\"user\":{\"data\":{\"id\":3807,\"mobile\":\"10000000001\",\"nickname\":\"DemoUserA\",\"fans_count\":7,\"follow_num\":1,\"increase_visitor_num\":57," +
            "\"true_name\":null,\"is_certify\":0,\"user_status\":\"1\",\"agreement_group\":null,\"email\":null,\"gender\":\"0\"," +
            "\"avatar\":\"https://media.example/rapper/f82c8449-b9e4-439b-a5f8-ac68cc050123.png\",\"amount\":\"140.40\",\"login_times\":null," +
            "\"last_login_time\":1602467021,\"last_login_ip\":\"203.0.113.10\",\"created_at\":\"2019-11-26 12:13:55\",\"updated_at\":\"2020-10-12 09:43:41\"," +
            "\"openid\":null,\"vip\":\"0\",\"vip_due_time\":null,\"head_lable\":0,\"head_pendant\":0,\"head_portrait\":0,\"worksNumber\":0," +
            "\"unionid\":null,\"is_recommend\":0,\"recommend_at\":null,\"user_cover\":null,\"user_flag\":\"common\",\"rongclound_token\":null,\"bind_cash\":0," +
            "\"realname\":\"\",\"idcard\":\"\",\"app_openid\":\"\",\"user_value\":1,\"app_wx_name\":null,\"vote_number\":30,\"recharge_amount\":null,\"register_source\":\"30\"}}," +
            "\"goodsSpecs\":{\"data\":[]}}," +
            "{\"id\":718,\"vote_number\":0,\"listen_count\":13947,\"category_id\":1,\"activity\":0,\"user_id\":4681," +
            "\"author\":\"10000000002\",\"goods_name\":\"说唱beat28\"," +
            "\"cover_images\":[\"https://media.example/rapper/3e746be4-fc3f-4309-bad7-02ef77aa82f1.png\"]," +
            "\"beat_try_url\":\"https://cdn.example/rapper/29422f86-e417-4bd7-9063-9a578055d3d5.II (Bonus Track 03)\"," +
            "\"original_price\":\"免费\",\"buy_count\":0,\"heat_number\":\"1394.7\"," +
            "\"good_rand_cover\":\"https://cdn.example/zhitu-des/cover-02-unsplash.jpg\",\"isCollection\":0,\"rank\":\"未排名\"," +
            "\"category\":{\"data\":{\"id\":1,\"name\":\"Old School\",\"desc\":\"旧学院\",\"image\":\"old.png\",\"sort\":1,\"status\":\"1\",\"type\":2,\"created_at\":\"2019-08-13 14:29:28\",\"updated_at\":\"2019-08-13 14:29:31\"}}," +
            "\"goodsSkus\":{\"data\":[" +
            "{\"sku_id\":993,\"goods_id\":718,\"title\":\"mp3\",\"path\":\"https://downloads.example/rapper/25955a72-1cef-4dfb-a873-9b5f1d45d41d.II (Bonus Track 03)\",\"price\":\"0.00\",\"level\":1,\"status\":1,\"created_at\":\"2019-12-03 19:33:44\",\"updated_at\":\"2019-12-03 19:33:44\"}" +
            "]}," +
            "\"user\":{\"data\":{\"id\":4681,\"mobile\":\"10000000002\",\"nickname\":\"10000000002\",\"fans_count\":4,\"follow_num\":0,\"increase_visitor_num\":9," +
            "\"true_name\":null,\"is_certify\":0,\"user_status\":\"1\",\"agreement_group\":null,\"email\":null,\"gender\":\"0\"," +
            "\"avatar\":null,\"amount\":\"0.00\",\"login_times\":null," +
            "\"last_login_time\":1577267776,\"last_login_ip\":\"203.0.113.11\",\"created_at\":\"2019-12-03 17:37:31\",\"updated_at\":\"2020-05-17 21:47:21\"," +
            "\"openid\":null,\"vip\":\"0\",\"vip_due_time\":null,\"head_lable\":1,\"head_pendant\":0,\"head_portrait\":0,\"worksNumber\":0," +
            "\"unionid\":null,\"is_recommend\":0,\"recommend_at\":null,\"user_cover\":null,\"user_flag\":\"common\",\"rongclound_token\":null,\"bind_cash\":0," +
            "\"realname\":\"\",\"idcard\":\"\",\"app_openid\":\"\",\"user_value\":1,\"app_wx_name\":null,\"vote_number\":30,\"recharge_amount\":null,\"register_source\":\"30\"}}," +
            "\"goodsSpecs\":{\"data\":[]}}," +
            "{\"id\":889,\"vote_number\":0,\"listen_count\":13767,\"category_id\":17,\"activity\":0,\"user_id\":4675," +
            "\"author\":\"10000000003\",\"goods_name\":\"Zaz-La_Pluie_Instrumental\"," +
            "\"cover_images\":[\"https://media.example/rapper/20968dd9-4ad2-44e9-bf21-75e5e6412e0c.png\"]," +
            "\"beat_try_url\":\"https://cdn.example/rapper-compression/20200607/202006071607418156.mp3\"," +
            "\"original_price\":\"18.80\",\"buy_count\":0,\"heat_number\":\"1376.7\"," +
            "\"good_rand_cover\":\"https://cdn.example/zhitu-des/cover-03-unsplash.jpg\",\"isCollection\":0,\"rank\":\"未排名\"," +
            "\"category\":{\"data\":{\"id\":17,\"name\":\"Trap\",\"desc\":\"\",\"image\":\"\",\"sort\":5,\"status\":\"1\",\"type\":2,\"created_at\":\"2019-09-07 15:59:29\",\"updated_at\":\"2019-09-07 15:59:32\"}}," +
            "\"goodsSkus\":{\"data\":[" +
            "{\"sku_id\":1167,\"goods_id\":889,\"title\":\"mp3\",\"path\":\"https://downloads.example/rapper/f5653926-6f3a-49e7-8e58-23d2ebbcd4d2.mp3\",\"price\":\"18.80\",\"level\":1,\"status\":1,\"created_at\":\"2019-12-04 15:50:55\",\"updated_at\":\"2019-12-04 15:50:55\"}" +
            "]}," +
            "\"user\":{\"data\":{\"id\":4675,\"mobile\":\"10000000003\",\"nickname\":\"10000000003\",\"fans_count\":3,\"follow_num\":1,\"increase_visitor_num\":19," +
            "\"true_name\":null,\"is_certify\":0,\"user_status\":\"1\",\"agreement_group\":null,\"email\":null,\"gender\":\"0\"," +
            "\"avatar\":null,\"amount\":\"18.80\",\"login_times\":null," +
            "\"last_login_time\":1585887996,\"last_login_ip\":\"203.0.113.10\",\"created_at\":\"2019-12-03 17:14:25\",\"updated_at\":\"2020-05-30 00:10:41\"," +
            "\"openid\":null,\"vip\":\"0\",\"vip_due_time\":null,\"head_lable\":0,\"head_pendant\":0,\"head_portrait\":0,\"worksNumber\":0," +
            "\"unionid\":null,\"is_recommend\":0,\"recommend_at\":null,\"user_cover\":null,\"user_flag\":\"common\",\"rongclound_token\":null,\"bind_cash\":0," +
            "\"realname\":\"\",\"idcard\":\"\",\"app_openid\":\"\",\"user_value\":1,\"app_wx_name\":null,\"vote_number\":30,\"recharge_amount\":null,\"register_source\":\"30\"}}," +
            "\"goodsSpecs\":{\"data\":[]}}," +
            "{\"id\":1513,\"vote_number\":0,\"listen_count\":1127,\"category_id\":52,\"activity\":3,\"user_id\":222," +
            "\"author\":\"DemoUserB\",\"goods_name\":\"Heh\"," +
            "\"cover_images\":[\"https://media.example/rapper/1395a7a5-d716-4e9a-9a8c-ab9403bb803c.png\"]," +
            "\"beat_try_url\":\"https://cdn.example/rapper/c9b924d7-ceda-4d08-bb17-711576b5e51a.mp3\"," +
            "\"original_price\":\"100.00\",\"buy_count\":0,\"heat_number\":\"112.7\"," +
            "\"good_rand_cover\":\"https://cdn.example/zhitu-des/cover-04-unsplash.jpg\",\"isCollection\":0,\"rank\":\"未排名\"," +
            "\"category\":{\"data\":{\"id\":52,\"name\":\"New Wave\",\"desc\":\"\",\"image\":\"\",\"sort\":11,\"status\":\"1\",\"type\":2,\"created_at\":null,\"updated_at\":null}}," +
            "\"goodsSkus\":{\"data\":[" +
            "{\"sku_id\":2411,\"goods_id\":1513,\"title\":\"mp3\",\"path\":\"https://downloads.example/rapper/d2426a73-ad12-4600-9397-109545b9199d.mp3\",\"price\":\"100.00\",\"level\":1,\"status\":1,\"created_at\":\"2020-06-18 07:36:16\",\"updated_at\":\"2020-06-18 07:36:16\"}," +
            "{\"sku_id\":2412,\"goods_id\":1513,\"title\":\"wav\",\"path\":\"https://downloads.example/rapper/23c6bcfb-b575-4b2c-bd70-d135a784f394.wav\",\"price\":\"200.00\",\"level\":2,\"status\":1,\"created_at\":\"2020-06-18 07:36:16\",\"updated_at\":\"2020-06-18 07:36:16\"}" +
            "]}," +
            "\"user\":{\"data\":{\"id\":222,\"mobile\":\"10000000004\",\"nickname\":\"DemoUserB\",\"fans_count\":7,\"follow_num\":0,\"increase_visitor_num\":31," +
            "\"true_name\":null,\"is_certify\":1,\"user_status\":\"1\",\"agreement_group\":null,\"email\":null,\"gender\":\"0\"," +
            "\"avatar\":\"https://media.example/rapper/d28438b6-4ee4-488f-b2a5-30fc94ec1557.png\",\"amount\":\"270.00\",\"login_times\":null," +
            "\"last_login_time\":1598835143,\"last_login_ip\":\"203.0.113.12\",\"created_at\":\"2019-10-30 23:55:04\",\"updated_at\":\"2020-11-02 01:47:22\"," +
            "\"openid\":null,\"vip\":\"0\",\"vip_due_time\":null,\"head_lable\":2,\"head_pendant\":2,\"head_portrait\":1,\"worksNumber\":0," +
            "\"unionid\":null,\"is_recommend\":0,\"recommend_at\":null,\"user_cover\":null,\"user_flag\":\"common\",\"rongclound_token\":null,\"bind_cash\":0," +
            "\"realname\":\"DemoNameB\",\"idcard\":\"100000000000000001\",\"app_openid\":\"openid_placeholder_1\",\"user_value\":1,\"app_wx_name\":\"DemoWxB\",\"vote_number\":30,\"recharge_amount\":null,\"register_source\":\"30\"}}," +
            "\"goodsSpecs\":{\"data\":[]}}," +
            "{\"id\":1652,\"vote_number\":0,\"listen_count\":941,\"category_id\":36,\"activity\":0,\"user_id\":45852," +
            "\"author\":\"DemoUserC\",\"goods_name\":\"向阳而生 - Boombap Type Beat\"," +
            "\"cover_images\":[\"https://media.example/rapper/263f9722-cd5e-439f-a34e-3ccb99ea7013.png\"]," +
            "\"beat_try_url\":\"https://cdn.example/rapper/3f9e49a1-3121-4c63-83af-d6935f02f2b8.mp3\"," +
            "\"original_price\":\"149.00\",\"buy_count\":0,\"heat_number\":\"94.1\"," +
            "\"good_rand_cover\":\"https://cdn.example/zhitu-des/cover-05-unsplash.jpg\",\"isCollection\":0,\"rank\":\"未排名\"," +
            "\"category\":{\"data\":{\"id\":36,\"name\":\"Boombap\",\"desc\":\"\",\"image\":\"\",\"sort\":10,\"status\":\"1\",\"type\":2,\"created_at\":null,\"updated_at\":null}}," +
            "\"goodsSkus\":{\"data\":[" +
            "{\"sku_id\":2707,\"goods_id\":1652,\"title\":\"mp3\",\"path\":\"https://downloads.example/rapper/7fff7fc8-fed0-4431-9d59-1fa6583c8f2e.mp3\",\"price\":\"149.00\",\"level\":1,\"status\":1,\"created_at\":\"2020-08-14 12:23:41\",\"updated_at\":\"2020-08-14 12:23:41\"}," +
            "{\"sku_id\":2708,\"goods_id\":1652,\"title\":\"wav\",\"path\":\"https://downloads.example/rapper/96903509-2dec-4bf8-8100-ed404d97bc66.wav\",\"price\":\"249.00\",\"level\":2,\"status\":1,\"created_at\":\"2020-08-14 12:23:41\",\"updated_at\":\"2020-08-14 12:23:41\"}" +
            "]}," +
            "\"user\":{\"data\":{\"id\":45852,\"mobile\":\"10000000005\",\"nickname\":\"DemoUserC\",\"fans_count\":12,\"follow_num\":0,\"increase_visitor_num\":35," +
            "\"true_name\":null,\"is_certify\":1,\"user_status\":\"1\",\"agreement_group\":null,\"email\":null,\"gender\":\"0\"," +
            "\"avatar\":\"https://media.example/rapper/b413c9b7-d45a-45f4-9416-87c705d7cbc9.png\",\"amount\":\"0.00\",\"login_times\":null," +
            "\"last_login_time\":1602404753,\"last_login_ip\":\"203.0.113.13\",\"created_at\":\"2020-04-20 21:15:29\",\"updated_at\":\"2020-11-04 10:39:36\"," +
            "\"openid\":null,\"vip\":\"0\",\"vip_due_time\":null,\"head_lable\":0,\"head_pendant\":1,\"head_portrait\":0,\"worksNumber\":0," +
            "\"unionid\":null,\"is_recommend\":0,\"recommend_at\":null,\"user_cover\":[\"https://media.example/rapper/611924507212.png\"],\"user_flag\":\"common\",\"rongclound_token\":null,\"bind_cash\":1," +
            "\"realname\":\"DemoNameC\",\"idcard\":\"100000000000000002\",\"app_openid\":\"openid_placeholder_2\",\"user_value\":0,\"app_wx_name\":\"DemoUserC\",\"vote_number\":30,\"recharge_amount\":null,\"register_source\":\"30\"}}," +
            "\"goodsSpecs\":{\"data\":[]}}," +
            "{\"id\":1757,\"vote_number\":0,\"listen_count\":248,\"category_id\":17,\"activity\":0,\"user_id\":139," +
            "\"author\":\"DemoUserD\",\"goods_name\":\"过载OVERLOAD(XXXTentacion x Ronny J Type Beat)\"," +
            "\"cover_images\":[\"https://media.example/rapper/5a55983f-4b17-4e4a-a8fe-f8a83b8f9cb1.png\"]," +
            "\"beat_try_url\":\"https://cdn.example/rapper/802c4131-75a1-49af-bd9b-e4a1b5df8ea3.mp3\"," +
            "\"original_price\":\"150.00\",\"buy_count\":0,\"heat_number\":\"24.8\"," +
            "\"good_rand_cover\":\"https://cdn.example/zhitu-des/cover-06-unsplash.jpg\",\"isCollection\":0,\"rank\":\"未排名\"," +
            "\"category\":{\"data\":{\"id\":17,\"name\":\"Trap\",\"desc\":\"\",\"image\":\"\",\"sort\":5,\"status\":\"1\",\"type\":2,\"created_at\":\"2019-09-07 15:59:29\",\"updated_at\":\"2019-09-07 15:59:32\"}}," +
            "\"goodsSkus\":{\"data\":[" +
            "{\"sku_id\":2915,\"goods_id\":1757,\"title\":\"mp3\",\"path\":\"https://downloads.example/rapper/37c2e80e-ac7e-4543-93ee-856e8425f3d1.mp3\",\"price\":\"150.00\",\"level\":1,\"status\":1,\"created_at\":\"2020-09-04 18:25:16\",\"updated_at\":\"2020-09-04 18:25:16\"}," +
            "{\"sku_id\":2916,\"goods_id\":1757,\"title\":\"wav\",\"path\":\"https://downloads.example/rapper/81743637-9a02-412e-87c9-671154933904.wav\",\"price\":\"200.00\",\"level\":2,\"status\":1,\"created_at\":\"2020-09-04 18:25:16\",\"updated_at\":\"2020-09-04 18:25:16\"}" +
            "]}," +
            "\"user\":{\"data\":{\"id\":139,\"mobile\":\"10000000006\",\"nickname\":\"DemoUserD\",\"fans_count\":6,\"follow_num\":0,\"increase_visitor_num\":84," +
            "\"true_name\":null,\"is_certify\":1,\"user_status\":\"1\",\"agreement_group\":null,\"email\":null,\"gender\":\"0\"," +
            "\"avatar\":\"https://media.example/rapper/7069e0f9-0984-4545-bbe5-5fb2851105bc.png\",\"amount\":\"0.00\",\"login_times\":null," +
            "\"last_login_time\":1603168189,\"last_login_ip\":\"203.0.113.14\",\"created_at\":\"2019-10-11 15:00:03\",\"updated_at\":\"2020-10-30 19:36:11\"," +
            "\"openid\":null,\"vip\":\"0\",\"vip_due_time\":null,\"head_lable\":0,\"head_pendant\":1,\"head_portrait\":0,\"worksNumber\":0," +
            "\"unionid\":null,\"is_recommend\":0,\"recommend_at\":null,\"user_cover\":null,\"user_flag\":\"common\",\"rongclound_token\":null,\"bind_cash\":0," +
            "\"realname\":\"\",\"idcard\":\"\",\"app_openid\":\"\",\"user_value\":1,\"app_wx_name\":null,\"vote_number\":30,\"recharge_amount\":null,\"register_source\":\"30\"}}," +
            "\"goodsSpecs\":{\"data\":[]}}," +
            "{\"id\":2030,\"vote_number\":0,\"listen_count\":94,\"category_id\":17,\"activity\":0,\"user_id\":137," +
            "\"author\":\"DemoUserE\",\"goods_name\":\"FxxK Off\"," +
            "\"cover_images\":[\"https://media.example/rapper/7b06238b-06cc-42da-a144-be0625e6d961.png\"]," +
            "\"beat_try_url\":\"https://cdn.example/rapper/ca2d6555-a441-4823-9cac-30bc7ca19cb4.mp3\"," +
            "\"original_price\":\"77.00\",\"buy_count\":0,\"heat_number\":\"9.4\"," +
            "\"good_rand_cover\":\"https://cdn.example/zhitu-des/cover-07-unsplash.jpg\",\"isCollection\":0,\"rank\":\"未排名\"," +
            "\"category\":{\"data\":{\"id\":17,\"name\":\"Trap\",\"desc\":\"\",\"image\":\"\",\"sort\":5,\"status\":\"1\",\"type\":2,\"created_at\":\"2019-09-07 15:59:29\",\"updated_at\":\"2019-09-07 15:59:32\"}}," +
            "\"goodsSkus\":{\"data\":[" +
            "{\"sku_id\":3512,\"goods_id\":2030,\"title\":\"mp3\",\"path\":\"https://downloads.example/rapper/0870ace1-c022-4ebd-863b-5e23b8d6a4a5.mp3\",\"price\":\"77.00\",\"level\":1,\"status\":1,\"created_at\":\"2020-10-17 22:29:01\",\"updated_at\":\"2020-10-17 22:29:01\"}," +
            "{\"sku_id\":3513,\"goods_id\":2030,\"title\":\"wav\",\"path\":\"https://downloads.example/rapper/db383b40-bc0e-4852-b3f5-be18b65941fa.wav\",\"price\":\"99.00\",\"level\":2,\"status\":1,\"created_at\":\"2020-10-17 22:29:01\",\"updated_at\":\"2020-10-17 22:29:01\"}" +
            "]}," +
            "\"user\":{\"data\":{\"id\":137,\"mobile\":\"10000000007\",\"nickname\":\"DemoUserE\",\"fans_count\":4,\"follow_num\":2,\"increase_visitor_num\":19," +
            "\"true_name\":null,\"is_certify\":1,\"user_status\":\"1\",\"agreement_group\":null,\"email\":null,\"gender\":\"0\"," +
            "\"avatar\":\"https://media.example/rapper/e696dc9b-eb3c-4d12-8d14-dc66cf07a663.png\",\"amount\":\"0.00\",\"login_times\":null," +
            "\"last_login_time\":1602994586,\"last_login_ip\":\"203.0.113.15\",\"created_at\":\"2019-10-11 14:44:20\",\"updated_at\":\"2020-11-04 19:06:49\"," +
            "\"openid\":\"openid_placeholder_3\",\"vip\":\"0\",\"vip_due_time\":null,\"head_lable\":0,\"head_pendant\":1,\"head_portrait\":0,\"worksNumber\":0," +
            "\"unionid\":null,\"is_recommend\":0,\"recommend_at\":null,\"user_cover\":[\"https://media.example/rapper/39916277-84e0-4b05-a50d-993a40d64ecd.jpg\"],\"user_flag\":\"common\",\"rongclound_token\":null,\"bind_cash\":1," +
            "\"realname\":\"DemoNameE\",\"idcard\":\"100000000000000003\",\"app_openid\":\"openid_placeholder_4\",\"user_value\":1,\"app_wx_name\":\"DemoWxE\",\"vote_number\":30,\"recharge_amount\":null,\"register_source\":\"30\"}}," +
            "\"goodsSpecs\":{\"data\":[]}}," +
            "{\"id\":2191,\"vote_number\":0,\"listen_count\":29,\"category_id\":35,\"activity\":0,\"user_id\":58831," +
            "\"author\":\"DemoUserF\",\"goods_name\":\"jacket\"," +
            "\"cover_images\":[\"https://media.example/rapper/fa284165-3bb9-41d6-aed6-47f297111397.png\"]," +
            "\"beat_try_url\":\"https://cdn.example/rapper/c0a02929-4fbf-4890-853b-3600bf63599b.mp3\"," +
            "\"original_price\":\"50.00\",\"buy_count\":0,\"heat_number\":\"2.9\"," +
            "\"good_rand_cover\":\"https://cdn.example/zhitu-des/cover-04-unsplash.jpg\",\"isCollection\":0,\"rank\":\"未排名\"," +
            "\"category\":{\"data\":{\"id\":35,\"name\":\"Emo\",\"desc\":\"\",\"image\":\"\",\"sort\":9,\"status\":\"1\",\"type\":2,\"created_at\":null,\"updated_at\":null}}," +
            "\"goodsSkus\":{\"data\":[" +
            "{\"sku_id\":3828,\"goods_id\":2191,\"title\":\"mp3\",\"path\":\"https://downloads.example/rapper/0330901c-d35c-4d7e-af67-777f9b97042c.mp3\",\"price\":\"50.00\",\"level\":1,\"status\":1,\"created_at\":\"2020-11-06 18:49:14\",\"updated_at\":\"2020-11-06 18:49:14\"}," +
            "{\"sku_id\":3829,\"goods_id\":2191,\"title\":\"wav\",\"path\":\"https://downloads.example/rapper/c54dcdfa-f97f-43ad-941a-f0a1f63f68c8.wav\",\"price\":\"200.00\",\"level\":2,\"status\":1,\"created_at\":\"2020-11-06 18:49:14\",\"updated_at\":\"2020-11-06 18:49:14\"}," +
            "{\"sku_id\":3830,\"goods_id\":2191,\"title\":\"rar\",\"path\":\"https://downloads.example/rapper/0a6b30d2-90b7-412c-bb25-9a8f8d2eb066.rar\",\"price\":\"800.00\",\"level\":4,\"status\":1,\"created_at\":\"2020-11-06 18:49:14\",\"updated_at\":\"2020-11-06 18:49:14\"}" +
            "]}," +
            "\"user\":{\"data\":{\"id\":58831,\"mobile\":\"10000000008\",\"nickname\":\"DemoUserF\",\"fans_count\":61,\"follow_num\":1,\"increase_visitor_num\":0," +
            "\"true_name\":null,\"is_certify\":1,\"user_status\":\"1\",\"agreement_group\":null,\"email\":null,\"gender\":\"1\"," +
            "\"avatar\":\"https://media.example/rapper/621108657741.png\",\"amount\":\"0.00\",\"login_times\":null," +
            "\"last_login_time\":1604845315,\"last_login_ip\":\"203.0.113.16\",\"created_at\":\"2020-09-07 02:10:29\",\"updated_at\":\"2020-11-09 09:25:18\"," +
            "\"openid\":null,\"vip\":\"0\",\"vip_due_time\":null,\"head_lable\":0,\"head_pendant\":1,\"head_portrait\":0,\"worksNumber\":0," +
            "\"unionid\":null,\"is_recommend\":0,\"recommend_at\":null,\"user_cover\":[\"https://media.example/rapper/621164031509.png\"],\"user_flag\":\"common\",\"rongclound_token\":null,\"bind_cash\":1," +
            "\"realname\":\"DemoNameF\",\"idcard\":\"100000000000000004\",\"app_openid\":\"openid_placeholder_5\",\"user_value\":0,\"app_wx_name\":\"DemoWxF\",\"vote_number\":30,\"recharge_amount\":null,\"register_source\":\"app\"}}," +
            "\"goodsSpecs\":{\"data\":[]}}," +
            "{\"id\":2141,\"vote_number\":0,\"listen_count\":21,\"category_id\":35,\"activity\":0,\"user_id\":113," +
            "\"author\":\"DemoUserG\",\"goods_name\":\"无题\"," +
            "\"cover_images\":[\"https://media.example/rapper/ed852e8a-7599-427b-851d-2afff6313efe.png\"]," +
            "\"beat_try_url\":\"https://downloads.example/rapper/32ec50f4-233a-4a0b-9fba-734300f48950.mp3\"," +
            "\"original_price\":\"199.00\",\"buy_count\":0,\"heat_number\":\"2.1\"," +
            "\"good_rand_cover\":\"https://cdn.example/zhitu-des/cover-08-unsplash.jpg\",\"isCollection\":0,\"rank\":\"未排名\"," +
            "\"category\":{\"data\":{\"id\":35,\"name\":\"Emo\",\"desc\":\"\",\"image\":\"\",\"sort\":9,\"status\":\"1\",\"type\":2,\"created_at\":null,\"updated_at\":null}}," +
            "\"goodsSkus\":{\"data\":[" +
            "{\"sku_id\":3722,\"goods_id\":2141,\"title\":\"mp3\",\"path\":\"https://downloads.example/rapper/32ec50f4-233a-4a0b-9fba-734300f48950.mp3\",\"price\":\"199.00\",\"level\":1,\"status\":1,\"created_at\":\"2020-10-31 20:38:07\",\"updated_at\":\"2020-10-31 20:38:07\"}," +
            "{\"sku_id\":3723,\"goods_id\":2141,\"title\":\"wav\",\"path\":\"https://downloads.example/rapper/c2cc15eb-69d9-4ad6-b652-bc9d011b9d74.wav\",\"price\":\"299.00\",\"level\":2,\"status\":1,\"created_at\":\"2020-10-31 20:38:07\",\"updated_at\":\"2020-10-31 20:38:07\"}" +
            "]}," +
            "\"user\":{\"data\":{\"id\":113,\"mobile\":\"10000000009\",\"nickname\":\"DemoUserG\",\"fans_count\":29,\"follow_num\":1,\"increase_visitor_num\":117," +
            "\"true_name\":null,\"is_certify\":1,\"user_status\":\"1\",\"agreement_group\":null,\"email\":null,\"gender\":\"0\"," +
            "\"avatar\":\"https://media.example/rapper/f0c24e62-b966-4ac2-b6ce-ff6653720191.png\",\"amount\":\"0.50\",\"login_times\":null," +
            "\"last_login_time\":1604824856,\"last_login_ip\":\"203.0.113.17\",\"created_at\":\"2019-09-27 13:02:57\",\"updated_at\":\"2020-11-08 16:40:56\"," +
            "\"openid\":\"openid_placeholder_6\",\"vip\":\"0\",\"vip_due_time\":null,\"head_lable\":0,\"head_pendant\":1,\"head_portrait\":0,\"worksNumber\":0," +
            "\"unionid\":null,\"is_recommend\":0,\"recommend_at\":null,\"user_cover\":[\"https://media.example/rapper/47159d6a-b2f3-4995-a55a-02da9ee49d79.jpg\"],\"user_flag\":\"common\",\"rongclound_token\":null,\"bind_cash\":1," +
            "\"realname\":\"DemoNameG\",\"idcard\":\"100000000000000005\",\"app_openid\":\"openid_placeholder_7\",\"user_value\":1,\"app_wx_name\":\"DemoWxG\",\"vote_number\":30,\"recharge_amount\":null,\"register_source\":\"30\"}}," +
            "\"goodsSpecs\":{\"data\":[]}}," +
            "{\"id\":2192,\"vote_number\":0,\"listen_count\":20,\"category_id\":19,\"activity\":0,\"user_id\":59598," +
            "\"author\":\"DemoUserH\",\"goods_name\":\"【示例】bpm90.和风TRAP.prod.by.DemoUserH\"," +
            "\"cover_images\":[\"https://media.example/rapper/ac23e39d-c5ef-4717-b9f9-eaa949335da5.png\"]," +
            "\"beat_try_url\":\"https://cdn.example/rapper/ffa97384-7114-4909-982b-ec36706d25e1.mp3\"," +
            "\"original_price\":\"150.00\",\"buy_count\":0,\"heat_number\":\"2.0\"," +
            "\"good_rand_cover\":\"https://cdn.example/zhitu-des/cover-09-unsplash.jpg\",\"isCollection\":0,\"rank\":\"未排名\"," +
            "\"category\":{\"data\":{\"id\":19,\"name\":\"国风·异域风\",\"desc\":\"\",\"image\":\"\",\"sort\":7,\"status\":\"1\",\"type\":2,\"created_at\":\"2019-09-10 17:00:30\",\"updated_at\":null}}," +
            "\"goodsSkus\":{\"data\":[" +
            "{\"sku_id\":3831,\"goods_id\":2192,\"title\":\"mp3\",\"path\":\"https://downloads.example/rapper/4521e27c-9ab6-4376-8a28-5440267bbc85.mp3\",\"price\":\"150.00\",\"level\":1,\"status\":1,\"created_at\":\"2020-11-06 21:48:52\",\"updated_at\":\"2020-11-06 21:48:52\"}" +
            "]}," +
            "\"user\":{\"data\":{\"id\":59598,\"mobile\":\"10000000010\",\"nickname\":\"DemoUserH\",\"fans_count\":44,\"follow_num\":3,\"increase_visitor_num\":7," +
            "\"true_name\":null,\"is_certify\":1,\"user_status\":\"1\",\"agreement_group\":null,\"email\":null,\"gender\":\"1\"," +
            "\"avatar\":\"https://media.example/rapper/fff263be-9457-4307-98e4-8702b322315c.jpg\",\"amount\":\"135.00\",\"login_times\":null," +
            "\"last_login_time\":1604670495,\"last_login_ip\":\"203.0.113.18\",\"created_at\":\"2020-09-15 18:38:51\",\"updated_at\":\"2020-11-08 17:38:46\"," +
            "\"openid\":null,\"vip\":\"0\",\"vip_due_time\":null,\"head_lable\":0,\"head_pendant\":1,\"head_portrait\":0,\"worksNumber\":0," +
            "\"unionid\":null,\"is_recommend\":0,\"recommend_at\":null,\"user_cover\":[\"https://media.example/rapper/197a0989-865d-4596-83b5-3caea5c132d7.jpg\"],\"user_flag\":\"common\",\"rongclound_token\":null,\"bind_cash\":0," +
            "\"realname\":\"\",\"idcard\":\"\",\"app_openid\":\"\",\"user_value\":1,\"app_wx_name\":null,\"vote_number\":30,\"recharge_amount\":null,\"register_source\":\"pc\"}}," +
            "\"goodsSpecs\":{\"data\":[]}}" +
            "],\"index\":0}";
}
