/*
 * Builds Retrofit service proxies over an OkHttp client. Its interceptor adds a device type, a
 * JSON content type and the stored token as Authorization. getInstance shares one instance bound
 * to BASE_URL, while noBaseUrlInstance builds a fresh one each call. Responses go first through
 * NullOnEmptyConverterFactory, then through Gson with lenient boolean and date adapters. The token
 * is loaded at construction; addToken reloads it from SharedPreferencesUtil and removeToken clears
 * it.
 */
package com.lorvano.common.utils.http;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.lorvano.common.utils.SharedPreferencesUtil;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitWrapper {
    private Retrofit mRetrofit;
    /**
     * Read by the interceptor on each request and written only by the synchronized token methods.
     */
    private String token = "";
    private static RetrofitWrapper instance;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * header() replaces any caller-supplied value, so every request declares a JSON content type.
     */
    private final Interceptor interceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException
        {
            Request request = chain.request();
            request = request.newBuilder()
                    .header("rapper-device-type", "app")
                    .header("Content-type","application/json")
                    .header("Authorization", token)
                    .method(request.method(), request.body()).build();
            return chain.proceed(request);
        }
    };

    /**
     * Private; callers get instances through getInstance or noBaseUrlInstance.
     */
    private RetrofitWrapper(String domainUrl){
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(interceptor);
        OkHttpClient client = clientBuilder.build();

        Gson gson = new GsonBuilder().registerTypeAdapter(Boolean.class, new JsonDeserializer<Boolean>() {
            @Override
            public Boolean deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
                if (jsonElement.isJsonNull()){
                    return null;
                }
                if( "true".equals(jsonElement.getAsString()) || "1".equals(jsonElement.getAsString())){
                    return true;
                }else{
                    return false;
                }
            }
        }).registerTypeAdapter(Date.class, new JsonDeserializer<Date>(){
            @Override
            public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                try{
                    // Unlike PalHttpClient, numbers here are epoch seconds, so 1 becomes 1000 ms.
                    long timestamp = json.getAsJsonPrimitive().getAsLong() * 1000;
                    return new Date(timestamp);
                }catch (Exception e){
                    // One format serves every response thread; SimpleDateFormat is not thread-safe.
                    try {
                        synchronized (sdf) {
                            return sdf.parse(json.getAsString());
                        }
                    } catch (ParseException ex) {
                        ex.printStackTrace();
                    }
                    return null;
                }

            }
        }).create();

        // A null domain falls back to BASE_URL. Retrofit rejects a base URL whose path does not
        // end in '/'.
        if(domainUrl != null){
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(domainUrl)
                    .addConverterFactory(new NullOnEmptyConverterFactory())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(client)
                    .build();
        }else {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(HttpConfig.BASE_URL)
                    .addConverterFactory(new NullOnEmptyConverterFactory())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(client)
                    .build();
        }
        // The token is read once here, so requests carry the old value until addToken runs again.
        addToken();
    }

    public synchronized void addToken(){
        token = SharedPreferencesUtil.getInstance().getToken();
        // A missing token becomes the empty string, so the header is still sent, just empty.
        if(token == null){
            token = "";
        }
    }

    public static RetrofitWrapper noBaseUrlInstance(String domainUrl) {
        // A new instance on every call, with its own Retrofit and token; it is never cached.
        return new RetrofitWrapper(domainUrl);
    }


    /**
     * Maps a field such as userName to user_name by delegating to Gson's
     * LOWER_CASE_WITH_UNDERSCORES policy.
     */
    public class SnakeToCamelFieldNamingStrategy implements FieldNamingStrategy {
        @Override
        public String translateName(Field field) {

            return FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES.translateName(field);
        }
    }

    public synchronized void removeToken(){
        // Later requests send an empty Authorization header until addToken reloads a token.
        token = "";
    }

    /**
     * Builds the shared instance against BASE_URL on first use; later calls return that same
     * instance.
     */
    public static RetrofitWrapper getInstance() {
        if (instance == null) {
            synchronized (RetrofitWrapper.class){
                if (instance == null){

                    instance = new RetrofitWrapper(HttpConfig.BASE_URL);
                }
            }
        }
        return instance;
    }


    public  void onDestroy(){
    }

    public <T> T create(Class<T> service){
        // Each call returns a new proxy backed by the same Retrofit, client and token.
        return mRetrofit.create(service);
    }

}
