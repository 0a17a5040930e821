/*
 * Tests UpdateInfo's parsing and success check. When patch fields are present, the URL, size, byte
 * size and md5 are all taken from the patch fields and patch is true; otherwise all four come from
 * the full-package fields. is_compel 1 sets compel and 2 does not. isSuccess accepts response
 * codes 200 and 10501 and rejects 500 or a missing code.
 */
package sdk.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.sdk.model.UpdateInfo;

/** The update check's rules: one file's values chosen as a set, and the codes that succeed. */
@RunWith(RobolectricTestRunner.class)
public class UpdateInfoTest {
    /**
     * FULL and PATCH are JSON member lists without braces, and PATCH starts with a comma, so "{" +
     * FULL + PATCH + ... forms one object.
     */
    static final String FULL = "\"downurl\":\"full.apk\",\"size\":\"12 MB\",\"size_byte\":12,\"md5_file\":\"f\"";
    static final String PATCH = ",\"patch\":\"p.patch\",\"patchSize\":\"1 MB\",\"patchSizeByte\":1,\"patchMd5\":\"p\"";

    @Test
    public void packageChosenAsOneSetAndCodes200And10501Succeed() throws Exception {
        UpdateInfo full = new UpdateInfo();
        full.parse(new JSONObject("{" + FULL + ",\"is_compel\":2}"));
        // The fields are joined into one string so that a single assertion compares the whole
        // chosen set, and a mix of full and patch values would fail it.
        assertEquals("full.apk 12 MB 12 f false", full.downloadUrl + " " + full.size + " " + full.sizeByte
                + " " + full.md5 + " " + full.patch);
        assertFalse(full.compel);

        UpdateInfo patch = new UpdateInfo();
        patch.parse(new JSONObject("{" + FULL + PATCH + ",\"is_compel\":1}"));
        assertEquals("p.patch 1 MB 1 p true", patch.downloadUrl + " " + patch.size + " " + patch.sizeByte
                + " " + patch.md5 + " " + patch.patch);
        assertTrue(patch.compel);

        UpdateInfo info = new UpdateInfo();
        assertTrue(info.isSuccess(200, new JSONObject("{\"code\":200}")));
        // 10501 is the code the local server sends when there is no newer version, so that reply
        // also counts as a successful check.
        assertTrue(info.isSuccess(200, new JSONObject("{\"code\":10501}")));
        assertFalse(info.isSuccess(200, new JSONObject("{\"code\":500}")));
        assertFalse(info.isSuccess(200, new JSONObject("{}")));
    }
}
