/*
 * Tests two helper layers under Robolectric. The first stores a login reply as JSON through
 * SharedPreferencesUtil and reads it back through GsonUtil. The second decodes raw ECG packet
 * bytes with EcgUtil into ten samples, both as floats and as a comma-joined text.
 */
package com.zalvofen.ecg_phone.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.ixlanor.whlibrary.whUtil.EcgUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class BaseLayerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storedLoginIsReadBackAndATokenlessOneCountsAsNone() {
        // A later write replaces this one, so the second half of the test sees only the tokenless
        // reply.
        SharedPreferencesUtil.writeLoginSuccessReturnInfo(context, "{\"code\":200,\"data\":{\"token\":\"t-1\"}}");
        assertEquals("t-1", GsonUtil.getLoginSuccessReturnInfo(context).getData().getToken());
        assertEquals("t-1", GsonUtil.getUserToken(context));

        SharedPreferencesUtil.writeLoginSuccessReturnInfo(context, "{\"code\":200,\"data\":{\"token\":\"\"}}");
        // A reply whose token is empty must read back as no login at all (null), and the token
        // lookup then gives an empty string, not null.
        assertNull(GsonUtil.getLoginSuccessReturnInfo(context));
        assertEquals("", GsonUtil.getUserToken(context));
    }

    @Test
    public void ecgPacketBytesBecomeTenVoltages() {
        byte[] packet = new byte[19];
        // Each group of three bytes packs two 12-bit samples; 2048 is zero volts, 4.03 mV a step.
        for (int g = 0; g < 5; g++) {
            packet[2 + 3 * g] = 0x00;
            packet[3 + 3 * g] = (byte) 0x08;
            packet[4 + 3 * g] = (byte) 0x80;
        }
        // The low byte 0xE8 and the low nibble 0x3 make 0x3E8 = 1000, and (1000 − 2048) × 4.03 =
        // −4223.44 mV, which the assertion below expects as −4.223 within 1e-6.
        packet[2] = (byte) 0xE8;
        packet[3] = (byte) 0x03;
        float[] values = EcgUtil.displayDataFloat(packet);
        assertEquals(-4.223f, values[0], 1e-6);
        assertEquals(0f, values[1], 1e-6);
        assertEquals(0f, values[9], 1e-6);

        // A packet too short to hold the samples must still give ten values, all zero, rather than
        // throw.
        assertArrayEquals(new float[10], EcgUtil.displayDataFloat(new byte[5]), 0f);
    }

    @Test
    public void ecgPacketsDecodeOnAPhoneThatWritesDecimalCommas() {
        byte[] packet = new byte[19];
        packet[2] = (byte) 0xE8;
        packet[3] = (byte) 0x03;
        Locale phone = Locale.getDefault();
        // Germany writes decimals with a comma, so any locale-bound formatting or parsing inside
        // the decoder would change the float or the text; the expected text still carries the raw
        // 1000 and plain commas.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals(-4.223f, EcgUtil.displayDataFloat(packet)[0], 1e-6);
            assertEquals("1000,0,0,0,0,0,0,0,0,0", EcgUtil.getEcgOriginalData(packet));
        } finally {
            // The default locale is process-wide, so it is put back even if an assertion fails,
            // and the tests that follow keep the phone's own.
            Locale.setDefault(phone);
        }
    }
}
