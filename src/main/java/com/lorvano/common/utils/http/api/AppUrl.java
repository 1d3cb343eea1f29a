/*
 * Endpoint paths kept as compile-time constants, so request interfaces such as ReqPal can name
 * them inside Retrofit @GET annotations.
 */
package com.lorvano.common.utils.http.api;

public interface AppUrl {

    String BASE_URL = "https://api-test.example/";

    String API_PLY = "/api/ply";

    String API_ACTIVITIES = "/api/activities";

    String API_CATEGORIES = "/api/categories";

    String API_MUSICS = "/api/musics?include=user";

    String API_VIDEOS = "/api/performs?include=user";

    String API_BEATS = "/api/goods?include=user";

    String API_ARTICLES = "/api/posts?include=user";

    String API_COMMENTS = "/api/comments?include=user,parentuser,parentcomment";

}
