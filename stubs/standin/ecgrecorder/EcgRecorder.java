// Stand-in for the Bluetooth ECG recorder (a device, not software): it advertises a name, offers
// the GATT service the app looks for (6e400001, write 6e400002, notify 6e400003) and, once its
// notifications are on, sends what the app parses: 24-byte ECG frames (5A 02, ten 12-bit samples
// at 250 Hz, frame tail, serial, heart rate, R-wave state, RR interval), a battery frame (5A 17)
// each second, and lead-off frames (5A 82) while no finger is on it. The samples come from a
// formula of its own: a sum of Gaussian P, Q, R, S and T waves per beat, with RR intervals that
// swing slowly around 800 ms; the heart rate it reports is 60000 / the last RR interval.
// It answers the name write (5A 19 name... 3C) by taking the new name, and the MAC request
// (5A 27 ... 3C) with 5A 27, the six address bytes and 3C.
package standin.ecgrecorder;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class EcgRecorder {

    public static final UUID SERVICE = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID WRITE = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID NOTIFY = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    static final int SAMPLE_RATE = 250;
    static final int SAMPLES_PER_FRAME = 10;
    static final int FRAME_MS = 1000 * SAMPLES_PER_FRAME / SAMPLE_RATE;

    /** Where the recorder's notifications go: the GATT link it is connected over. */
    public interface Link {
        void notify(UUID characteristic, byte[] value);
    }

    private String name;
    private final String address;
    private final int rssi;
    private int battery = 87;
    private boolean fingerOn = true;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Link link;
    private long sample;
    private int serial;
    private int beat;
    private double nextBeatAt = 0.5;
    private double lastBeatAt = -1;
    private int lastRr;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (link == null) {
                return;
            }
            sendFrame();
            handler.postDelayed(this, FRAME_MS);
        }
    };

    public EcgRecorder(String name, String address, int rssi) {
        this.name = name;
        this.address = address;
        this.rssi = rssi;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getRssi() {
        return rssi;
    }

    public void setFingerOn(boolean fingerOn) {
        this.fingerOn = fingerOn;
    }

    /** The advertising data: flags and the complete local name. */
    public byte[] advertisement() {
        byte[] n = name.getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2);
        out.write(0x01);
        out.write(0x06);
        out.write(n.length + 1);
        out.write(0x09);
        out.write(n, 0, n.length);
        return out.toByteArray();
    }

    /** The recorder's GATT service, as its GATT server offers it. */
    public BluetoothGattService createService() {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCC,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        return service;
    }

    /** Notifications were switched on over the link: start sending. */
    public void startNotifying(Link link) {
        this.link = link;
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, FRAME_MS);
    }

    /** The link is gone: stop sending. */
    public void stop() {
        link = null;
        handler.removeCallbacks(tick);
    }

    /** A value written to the write characteristic. */
    public void onWrite(byte[] value) {
        if (value.length < 2 || (value[0] & 0xff) != 0x5A) {
            return;
        }
        int command = value[1] & 0xff;
        if (command == 0x19) {
            StringBuilder sb = new StringBuilder();
            for (int i = 2; i < value.length && value[i] != 0 && (value[i] & 0xff) != 0x3C; i++) {
                sb.append((char) (value[i] & 0xff));
            }
            name = sb.toString();
        } else if (command == 0x27 && link != null) {
            byte[] reply = new byte[9];
            reply[0] = 0x5A;
            reply[1] = 0x27;
            String[] parts = address.split(":");
            for (int i = 0; i < 6; i++) {
                reply[2 + i] = (byte) Integer.parseInt(parts[i], 16);
            }
            reply[8] = 0x3C;
            link.notify(NOTIFY, reply);
        }
    }

    private void sendFrame() {
        if (serial % (SAMPLE_RATE / SAMPLES_PER_FRAME) == 0) {
            link.notify(NOTIFY, new byte[]{0x5A, 0x17, (byte) battery, 0x3C});
        }
        if (!fingerOn) {
            serial = (serial + 1) & 0xff;
            link.notify(NOTIFY, new byte[]{0x5A, (byte) 0x82, 0x00, 0x3C});
            return;
        }
        byte[] frame = new byte[24];
        frame[0] = 0x5A;
        frame[1] = 0x02;
        boolean rWave = false;
        int[] raw = new int[SAMPLES_PER_FRAME];
        for (int i = 0; i < SAMPLES_PER_FRAME; i++) {
            double t = (double) sample++ / SAMPLE_RATE;
            if (t >= nextBeatAt) {
                if (lastBeatAt >= 0) {
                    lastRr = (int) Math.round((nextBeatAt - lastBeatAt) * 1000);
                    rWave = true;
                }
                lastBeatAt = nextBeatAt;
                beat++;
                nextBeatAt += rrSeconds(beat);
            }
            raw[i] = toRaw(millivolts(t - lastBeatAt, t - nextBeatAt));
        }
        for (int k = 0; k < SAMPLES_PER_FRAME / 2; k++) {
            int a = raw[2 * k];
            int b = raw[2 * k + 1];
            frame[2 + 3 * k] = (byte) (a & 0xff);
            frame[3 + 3 * k] = (byte) (((a >> 8) & 0x0f) | ((b & 0x0f) << 4));
            frame[4 + 3 * k] = (byte) ((b >> 4) & 0xff);
        }
        int heartRate = lastRr == 0 ? 0 : Math.round(60000f / lastRr);
        int rr = rWave ? lastRr : 0;
        frame[17] = 0x3C;
        frame[18] = (byte) serial;
        frame[19] = (byte) (heartRate >> 8);
        frame[20] = (byte) heartRate;
        frame[21] = (byte) (rWave ? 1 : 0);
        frame[22] = (byte) (rr >> 8);
        frame[23] = (byte) rr;
        serial = (serial + 1) & 0xff;
        link.notify(NOTIFY, frame);
    }

    /** RR interval of the given beat in seconds: 0.8 s with a slow swing of 40 ms. */
    static double rrSeconds(int beat) {
        return 0.8 + 0.04 * Math.sin(beat * 0.6);
    }

    /** The ECG in millivolts, from the time since the last R peak and to the next one. */
    static double millivolts(double sinceLast, double toNext) {
        return wave(sinceLast) + wave(toNext);
    }

    private static double wave(double t) {
        return gauss(t, -0.20, 0.025, 0.15)     // P
                + gauss(t, -0.03, 0.010, -0.12) // Q
                + gauss(t, 0.0, 0.012, 1.2)     // R
                + gauss(t, 0.03, 0.010, -0.25)  // S
                + gauss(t, 0.26, 0.045, 0.30);  // T
    }

    private static double gauss(double t, double centre, double width, double height) {
        double d = (t - centre) / width;
        return height * Math.exp(-0.5 * d * d);
    }

    /** Millivolts to the 12-bit sample: 2048 is 0 mV and one step is 4.03 / 1000 mV, as the app reads it. */
    static int toRaw(double mv) {
        int raw = 2048 + (int) Math.round(mv * 1000 / 4.03);
        return Math.max(0, Math.min(4095, raw));
    }
}
