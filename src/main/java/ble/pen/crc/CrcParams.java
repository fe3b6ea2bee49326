package ble.pen.crc;

/** CRC 参数（宽度、多项式、初值、输入输出反转、结果异或值） */
public class CrcParams {
    /** 笔通讯包所用的 CRC-8：多项式 0x07，初值 0，不反转，结果异或 0x55 */
    public static final CrcParams DEFAULT = new CrcParams(8, 0x07, 0x00, false, false, 0x55);

    final int width;
    final long polynomial;
    final long init;
    final boolean reflectIn;
    final boolean reflectOut;
    final long xorOut;

    public CrcParams(int width, long polynomial, long init, boolean reflectIn, boolean reflectOut, long xorOut) {
        this.width = width;
        this.polynomial = polynomial;
        this.init = init;
        this.reflectIn = reflectIn;
        this.reflectOut = reflectOut;
        this.xorOut = xorOut;
    }
}
