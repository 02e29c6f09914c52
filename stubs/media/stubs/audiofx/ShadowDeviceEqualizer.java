/*
 * Stand-in for the device's equalizer, used by the runs and tests: Robolectric's ShadowEqualizer
 * reports five bands and nothing else, so this shadow answers the rest the way a device does: a
 * level range, each band's centre frequency, and presets whose use sets the band levels.
 */
package stubs.audiofx;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

@Implements(Equalizer.class)
public class ShadowDeviceEqualizer extends ShadowEqualizer {

    /** Centre frequencies of the five bands, in milliHertz. */
    static final int[] CENTER_FREQUENCIES = {60000, 230000, 910000, 3600000, 14000000};
    static final String[] PRESET_NAMES = {"Normal", "Rock", "Jazz"};
    /** Band levels of each preset, in millibels. */
    static final short[][] PRESET_LEVELS = {
            {0, 0, 0, 0, 0},
            {500, 300, -100, 300, 500},
            {400, 200, -200, 200, 500}};

    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
        ByteBuffer param = parameter.duplicate().order(ByteOrder.nativeOrder());
        int id = param.getInt(0);
        int arg = param.limit() >= 8 ? param.getInt(4) : 0;
        switch (id) {
            case Equalizer.PARAM_LEVEL_RANGE:
                // Every level range query gives -1500 to 1500 mB here, whatever range a device's
                // hardware would report.
                return Optional.of(shorts((short) -1500, (short) 1500));
            case Equalizer.PARAM_BAND_LEVEL:
                return Optional.of(shorts((short) 0));
            case Equalizer.PARAM_CENTER_FREQ:
                return Optional.of(ByteBuffer.wrap(AudioEffect.intToByteArray(CENTER_FREQUENCIES[arg])));
            case Equalizer.PARAM_GET_NUM_OF_PRESETS:
                return Optional.of(shorts((short) PRESET_NAMES.length));
            case Equalizer.PARAM_GET_PRESET_NAME:
                return Optional.of(ByteBuffer.wrap((PRESET_NAMES[arg] + "\0").getBytes()));
            default:
                return super.getDefaultParameter(parameter);
        }
    }

    /** Using a preset sets every band to that preset's level, as on a device. */
    @Implementation
    @Override
    protected int native_setParameter(int psize, byte[] param, int vsize, byte[] value) {
        int result = super.native_setParameter(psize, param, vsize, value);
        ByteBuffer p = ByteBuffer.wrap(param).order(ByteOrder.nativeOrder());
        if (p.getInt(0) == Equalizer.PARAM_CURRENT_PRESET) {
            short preset = ByteBuffer.wrap(value).order(ByteOrder.nativeOrder()).getShort(0);
            for (int band = 0; band < CENTER_FREQUENCIES.length; band++) {
                byte[] key = ByteBuffer.allocate(8).order(ByteOrder.nativeOrder())
                        .putInt(Equalizer.PARAM_BAND_LEVEL).putInt(band).array();
                super.native_setParameter(8, key, 2, AudioEffect.shortToByteArray(PRESET_LEVELS[preset][band]));
            }
        }
        return result;
    }

    private static ByteBuffer shorts(short... values) {
        ByteBuffer buffer = ByteBuffer.allocate(values.length * 2).order(ByteOrder.nativeOrder());
        for (short value : values) {
            buffer.putShort(value);
        }
        buffer.rewind();
        return buffer;
    }
}
