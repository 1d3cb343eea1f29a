package com.lorvano.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * The local replacement of the app's backend: one HTTP origin on the loopback address serving
 * every host the app talks to (the Retrofit API, the OkHttp "service host", the OSS upload host
 * and WeChat's sign-in API). Paths are matched without their leading slashes and "api/" prefix.
 * Its state is a {@link Store} seeded from seed.json; each area's handler class adds its routes.
 */
public final class BackendServer {

    /** The work of one route: reads the request and answers through {@link Req}. */
    interface Handler {
        void handle(Req r) throws Exception;
    }

    /** Set by main: every request is logged. */
    static boolean verbose;

    final Store store;
    private final HttpServer http;
    private final List<Object[]> routes = new ArrayList<>();

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = new Store(baseUrl());
        UserHandler.routes(this);
        WorksHandler.routes(this);
        GoodsHandler.routes(this);
        IncomeHandler.routes(this);
        NoticeHandler.routes(this);
        UploadHandler.routes(this);
        WechatHandler.routes(this);
        http.createContext("/", this::dispatch);
        http.start();
    }

    /**
     * Starts a server with fresh state on the port (0: any free port).
     */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * The SMS code last issued to this phone number and not used yet, or null.
     */
    public synchronized String smsCode(String mobile) {
        String[] c = store.sms.get(mobile);
        return c == null ? null : c[1];
    }

    /**
     * What the payment provider's notice would do: marks the unpaid order (goods or course) with
     * this number paid. False when there is no such unpaid order.
     */
    public synchronized boolean markPaid(String orderSn) {
        return GoodsHandler.paid(store, orderSn);
    }

    /** Adds a route; "{name}" segments of the path are read with Req.q(name). */
    void route(String method, String path, Handler h) {
        routes.add(new Object[]{method, path.split("/"), h});
    }

    private synchronized void dispatch(HttpExchange ex) throws IOException {
        Req r = new Req(store, ex);
        try {
            for (Object[] route : routes) {
                if (route[0].equals(r.method) && r.match((String[]) route[1])) {
                    ((Handler) route[2]).handle(r);
                    return;
                }
            }
            throw new Req.Fail(404, "Not Found");
        } catch (Req.Fail f) {
            r.json(f.status, Store.obj("message", f.getMessage(), "status_code", f.status));
        } catch (Exception e) {
            e.printStackTrace();
            r.json(500, Store.obj("message", String.valueOf(e)));
        } finally {
            if (verbose) {
                System.out.println(r.method + " " + ex.getRequestURI() + " -> " + r.status);
            }
            ex.close();
        }
    }

    /**
     * Starts the server alone on the port given (default 8080) and logs each request.
     */
    public static void main(String[] args) throws IOException {
        verbose = true;
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend replacement at " + s.baseUrl());
    }
}
