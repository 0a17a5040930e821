/*
 * Parses the update-check response into the fields that GameSdk's update callback copies into its
 * Builder. parse checks whether a patch URL is present and takes the download URL, both sizes and
 * the md5 either all from the patch keys or all from the full-package keys. isSuccess treats a
 * code of 200 or 10501 as success.
 */
package app.sdk.model;

import sdk.util.DateUtils;
import sdk.util.http.ResponseParser;
import sdk.util.http.match.ResponseMatcher;

import android.text.TextUtils;

import org.json.JSONObject;

public final class UpdateInfo implements ResponseParser {
    public String  id;
    public String  version;
    public int     versionCode;
    public String  size;
    public String  updateInfo;
    public String  downloadUrl; // patch url when a patch is offered, else the full package url
    public String  date;
    public boolean patch;       // 支持补丁

    public long    sizeByte;    // 包大小（补丁或完整包）
    public String  packageName;
    public String  md5;         // the patch's md5 for a patch, else the full package's
    public boolean compel;

    @Override
    public void parse(JSONObject json) {
        // optString gives an empty string and optInt or optLong give 0 for a missing key, so an
        // absent field never leaves a null here.
        id = json.optString("id");
        packageName = json.optString("packag");
        version = json.optString("version");
        versionCode = json.optInt("versioncode");

        date = DateUtils.formatDate(json.optInt("dateline"), "yyyy-MM-dd");

        // compel is true only for is_compel exactly 1; 0, 2 or a missing key all give false.
        compel = json.optInt("is_compel") == 1;
        updateInfo = json.optString("update_info");

        String patchUrl = json.optString("patch");
        String fullUrl = json.optString("downurl");
        // 是否支持补丁
        patch = !TextUtils.isEmpty(patchUrl);

        // Example: patch empty and downurl set gives patch false, downloadUrl from downurl, size
        // from size and sizeByte from size_byte. A non-empty patch URL switches all of these, and
        // md5 below, to the patch keys together.
        downloadUrl = patch ? patchUrl : fullUrl;
        size = patch ? json.optString("patchSize") : json.optString("size");
        sizeByte = patch ? json.optLong("patchSizeByte") : json.optLong("size_byte");

        // use the patch md5 for a patch, otherwise the full file md5
        String md5File = json.optString("md5_file");
        String patchMd5 = json.optString("patchMd5");
        md5 = patch ? patchMd5 : md5File;
    }

    @Override
    public boolean isSuccess(int code, JSONObject json) {
        return new ResponseMatcher().expect(200, "code").matches(json) //
               || new ResponseMatcher().expect(10501, "code").matches(json);
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getSize() {
        return size;
    }

    public long getSizeByte() {
        return sizeByte;
    }

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public boolean isPatch() {
        return patch;
    }

    public boolean isCompel() {
        return compel;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getMd5() {
        return md5;
    }
}
