package com.talvator.smart.utils;

public class FbDeviceUtils {

    /**
     * Bit flags of a hex value, least significant bit first: "0005" gives {1, 0, 1, 0, 0, ...}.
     * Always at least 16 entries (a ZigBee zone status is 16 bits).
     */
    public static int[] HexString2Int(String hex) {
        long value = Long.parseLong(hex, 16);
        int[] ints = new int[Math.max(16, hex.length() * 4)];
        for (int i = 0; i < ints.length; i++) {
            ints[i] = (int) ((value >> i) & 1);
        }
        return ints;
    }

    /**
     * 字节数组转十六进制字符串 (uppercase, two characters per byte).
     */
    public static String bytes2HexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
