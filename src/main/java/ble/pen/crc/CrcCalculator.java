package ble.pen.crc;

public class CrcCalculator {
    private final CrcParams params;
    private final long mask;
    private final long topBit;

    public CrcCalculator(CrcParams params) {
        this.params = params;
        this.mask = params.width == 64 ? -1L : (1L << params.width) - 1;
        this.topBit = 1L << (params.width - 1);
    }

    /** CRC of length bytes of data starting at offset */
    public long calculate(byte[] data, int offset, int length) {
        long crc = params.reflectIn ? reflect(params.init, params.width) : params.init;
        for (int i = offset; i < offset + length; i++) {
            long b = data[i] & 0xff;
            if (params.reflectIn) {
                b = reflect(b, 8);
            }
            crc ^= b << (params.width - 8);
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & topBit) != 0 ? (crc << 1) ^ params.polynomial : crc << 1;
            }
            crc &= mask;
        }
        if (params.reflectOut) {
            crc = reflect(crc, params.width);
        }
        return (crc ^ params.xorOut) & mask;
    }

    private static long reflect(long value, int bits) {
        long result = 0;
        for (int i = 0; i < bits; i++) {
            if ((value & (1L << i)) != 0) {
                result |= 1L << (bits - 1 - i);
            }
        }
        return result;
    }
}
