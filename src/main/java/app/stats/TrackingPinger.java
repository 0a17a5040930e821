/*
 * Reports a tracking mark as a GET request that carries the time, SDK version, game key, device
 * udid and platform, and ignores the reply.
 */
package app.stats;

import app.sdk.model.TrackingResponse;
import sdk.util.Callback;
import sdk.util.SdkGlobals;
import sdk.util.UdidManager;
import app.util.http.HttpClient;

import cn.m4399.ea.support.AlResult;

public class TrackingPinger {
    public static void report(String mark, String project) {
        // There is no try/catch here, so an exception while building or sending the request
        // reaches the caller; the time is sent in milliseconds.
        HttpClient.get().url("https://tracker.example/c.jpg")
                .param("time", String.valueOf(System.currentTimeMillis()))
                //【发包】sdk版本
                .param("sdk_version", "1.3.7")
                //【发包】预留参数
                .param("project", project)
                //【发包】gamekey
                .param("game_key", SdkGlobals.getOptions().gameId)
                //【发包】动作标示符
                .param("mark", mark)
                //【发包】设备udid
                .param("udid", UdidManager.getInstance().getUdid())
                //【发包】设备类型
                .param("platform", "android")
                .execute(TrackingResponse.class, new Callback<TrackingResponse>() {
                    @Override
                    public void onResult(AlResult<TrackingResponse> result) {
                    }
                });
    }

    /**
     * Overload for callers without a project value; it sends an empty project.
     */
    public static void report(String mark) {

        report(mark, "");
    }
}
