/*
 * Turns each screen request into a GET whose path is the server base, then the op number, then the
 * arguments in order. For example, op 109 for competition c7, page 2 becomes <base>109/c7/2. The
 * call runs on OkHttp's threads, the body is parsed with Gson into the op's response type, and
 * answer posts the outcome to the main looper. There RequestLock is released and the callback is
 * chosen. RequestLock is counted up before each call and down in answer, which both the failure
 * and response paths reach, so isLocked holds while any request is open.
 */
package com.bridetra.starcraft.util;

import android.os.Handler;
import android.os.Looper;

import com.bridetra.starcraft.http.response.BaseResponse;
import com.bridetra.starcraft.http.response.HomeDataResponse;
import com.bridetra.starcraft.http.response.LifeInfoResponse;
import com.bridetra.starcraft.http.response.PkStartResponse;
import com.bridetra.starcraft.http.response.RandomPkResponse;
import com.bridetra.starcraft.http.response.RankListResponse;
import com.bridetra.starcraft.model.DKCompetitionDetailResp;
import com.bridetra.starcraft.model.NearListResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends the screens' requests to the server (dk.server) and answers on the main thread
 */
public class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();
    /**
     * Public so ImageLoader and WebSocketManager share the same client, and with it one connection
     * pool.
     */
    public final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Numbers requests from 1 upward; the number reaches callbacks only through onError.
     */
    private int transactionCount;

    /**
     * Callback of a request: resultCode 0 to onResponse, any other (-1: failed) to onError
     */
    public interface RequestCallback {
        void onError(int transactionId, int opId, int errorCode, String message);

        void onResponse(int opId, BaseResponse response);
    }

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    /**
     * WebSocketManager appends "ws" to this by plain string concatenation, so a dk.server value
     * needs a trailing slash there. request() adds path segments through HttpUrl instead.
     */
    public static String serverUrl() {
        return System.getProperty("dk.server", "http://localhost:8080/");
    }

    public void requestHomeData(RequestCallback callback) {
        request(107, HomeDataResponse.class, callback);
    }

    public void requestCompetitionDetail(String competitionId, RequestCallback callback) {
        request(108, DKCompetitionDetailResp.class, callback, competitionId);
    }

    public void requestRankList(String competitionId, int page, RequestCallback callback) {
        request(109, RankListResponse.class, callback, competitionId, page);
    }

    public void requestNearList(String competitionId, int page, RequestCallback callback) {
        request(110, NearListResponse.class, callback, competitionId, page);
    }

    public void requestRandomPk(String competitionId, RequestCallback callback) {
        request(111, RandomPkResponse.class, callback, competitionId);
    }

    public void requestPlayerLife(String competitionId, RequestCallback callback) {
        request(112, LifeInfoResponse.class, callback, competitionId);
    }

    public void requestPk(String competitionId, String targetId, int type,
            RequestCallback callback) {
        request(113, PkStartResponse.class, callback, competitionId, targetId, type);
    }

    private void request(final int opId, final Class<? extends BaseResponse> type,
            final RequestCallback callback, Object... args) {
        final int transactionId = ++transactionCount;
        HttpUrl.Builder url = HttpUrl.get(serverUrl()).newBuilder()
                .addPathSegment(String.valueOf(opId));
        for (Object arg : args) {
            // Each argument becomes one segment through String.valueOf, so an int type of 2
            // becomes "2" and a null becomes "null". addPathSegment percent-encodes characters
            // such as "/" inside a value.
            url.addPathSegment(String.valueOf(arg));
        }
        // Locked before enqueue, so isLocked is already true when this method returns.
        RequestLock.getInstance().lock();
        client.newCall(new Request.Builder().url(url.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(callback, transactionId, opId, null, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                BaseResponse data = null;
                // The default message for a status outside 2xx, which leaves data null; a 404
                // reaches onError as code -1 with "HTTP 404".
                String message = "HTTP " + response.code();
                try (ResponseBody body = response.body()) {
                    String raw = body.string();
                    if (response.isSuccessful()) {
                        // Gson returns null for an empty body. An empty 200 answer therefore also
                        // reaches onError with -1 and "HTTP 200".
                        data = new Gson().fromJson(raw, type);
                        if (data != null) {
                            // rawData is transient, so Gson neither fills nor writes it. Setting
                            // it here keeps the exact body text with the parsed object.
                            data.setRawData(raw);
                        }
                    }
                } catch (IOException | JsonParseException e) {
                    // A read or parse error replaces the message and leaves data null, which leads
                    // to onError with -1.
                    message = e.getMessage();
                }
                answer(callback, transactionId, opId, data, message);
            }
        });
    }

    private void answer(final RequestCallback callback, final int transactionId, final int opId,
            final BaseResponse response, final String message) {
        // Posting to the main looper lets callbacks touch views directly. It also means the unlock
        // and the callback run in the same step on one thread.
        mainHandler.post(() -> {
            RequestLock.getInstance().unlock();
            // A null response comes from a network failure, a status outside 2xx, an empty body or
            // a parse error. Each of these uses the code -1 and the message gathered on the way.
            if (response == null) {
                callback.onError(transactionId, opId, -1, message);
            } else if (response.getResultCode() != 0) {
                callback.onError(transactionId, opId, response.getResultCode(),
                        response.getMessage());
            } else {
                callback.onResponse(opId, response);
            }
        });
    }
}
