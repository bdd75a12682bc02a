/*
 * Reads an image's rotation from raw JPEG bytes. It walks marker segments to the marker 225
 * segment that carries a fixed four-byte signature followed by two zero bytes. It then picks the
 * byte order from the first four bytes after that and scans 12-byte entries for tag 274.
 * Orientation values 3, 6 and 8 map to 180, 90 and 270 degrees; every other value and every parse
 * failure returns 0. readBytes builds the multi-byte integers, and isJpeg checks the first three
 * bytes against JPEG_MARKER.
 */
package com.calverex.smart.jsbridge.utils;

import java.util.Arrays;

public class OrientationUtils {
    private static final byte[] JPEG_MARKER = new byte[]{(byte)255, (byte)216, (byte)255};

    public static int getExifOrientation(byte[] data) {
        if(data == null) {
            return 0;
        }
        int offset = 0;
        int segmentLength;

        // 逐个遍历 JPEG 段，直到找到 APP1(Exif) 段
        while(true) {
            // Stops when fewer than four bytes remain from offset, enough for a marker plus a
            // two-byte length.
            if(offset + 3 >= data.length) {
                segmentLength = 0;
                break;
            }
            int nextOffset = offset + 1;
            // A run of 255 bytes is skipped one byte at a time until a non-255 marker byte
            // appears.
            if((255 & data[offset]) == 255) {
                int marker = 255 & data[nextOffset];
                if(marker == 255) {
                    offset = nextOffset;
                    continue;
                }
                nextOffset = offset + 2;
                // Markers 216 and 1 have no length field, so only their two marker bytes are
                // skipped.
                if(marker == 216 || marker == 1) {
                    offset = nextOffset;
                    continue;
                }
                if(marker != 217 && marker != 218) {
                    // The length is big-endian and counts its own two bytes, so a value below 2 is
                    // malformed.
                    segmentLength = readBytes(data, nextOffset, 2, false);
                    if(segmentLength < 2) {
                        return 0;
                    }

                    nextOffset += segmentLength;
                    if(nextOffset > data.length) {
                        return 0;
                    }

                    // On a match, offset moves past 2 marker bytes, 2 length bytes, the 4-byte
                    // signature and 2 zero bytes. segmentLength - 8 then counts the bytes left
                    // from there; for example, a length of 100 leaves 92.
                    if(marker == 225 && segmentLength >= 8 && readBytes(data, offset + 4, 4, false) == 1165519206 && readBytes(data, offset + 8, 2, false) == 0) {
                        offset += 10;
                        segmentLength -= 8;
                        break;
                    }

                    offset = nextOffset;
                    continue;
                }
            }
            // Reached for a non-255 byte at offset, or for markers 217 and 218. The scan ends and
            // the method returns 0.
            segmentLength = 0;
            offset = nextOffset;
            break;
        }

        if(segmentLength > 8) {
            int tagValue = readBytes(data, offset, 4, false);
            boolean littleEndian;
            // One signature constant selects little-endian and another big-endian. Anything else
            // returns 0.
            if(tagValue == 1229531648) {
                littleEndian = true;
            } else {
                if(tagValue != 1296891946) {
                    return 0;
                }

                littleEndian = false;
            }

            // The four-byte value read here plus 2 points past the two-byte entry count. An offset
            // of 8 gives 10, so the count is read at offset + 8 and the first entry starts at
            // offset + 10.
            int headerLength = readBytes(data, offset + 4, 4, littleEndian) + 2;
            if(headerLength >= 10 && headerLength <= segmentLength) {
                int tagOffset = offset + headerLength;
                int lengthRemaining = segmentLength - headerLength;

                int tagNr;
                // Each entry is 12 bytes, and lengthRemaining keeps reads inside the segment. With
                // 92 bytes and headerLength 10, 82 bytes remain, so at most 6 entries are checked.
                for(tagNr = readBytes(data, tagOffset - 2, 2, littleEndian); tagNr > 0 && lengthRemaining >= 12; --tagNr) {
                    tagValue = readBytes(data, tagOffset, 2, littleEndian);
                    // 274 为 Orientation 标签
                    if(tagValue == 274) {
                        // The orientation is the two-byte value at entry offset + 8.
                        int orientation = readBytes(data, tagOffset + 8, 2, littleEndian);

                        switch(orientation) {
                            case 3:
                                return 180;
                            case 6:
                                return 90;
                            case 8:
                                return 270;
                            default:
                                return 0;
                        }
                    }

                    lengthRemaining -= 12;
                    tagOffset += 12;
                }

                return 0;
            }
        }

        return 0;
    }

    /**
     * Big-endian reads run forward from offset; little-endian reads start at the last byte and
     * step back. Each step shifts earlier bytes left, so bytes {0x12, 0x34} give 0x1234 big-endian
     * and 0x3412 little-endian. No bounds check is made here, so callers must keep offset +
     * nrOfBytes within data.
     */
    private static int readBytes(byte[] data, int offset, int nrOfBytes, boolean isLittleEndian) {
        int returnValue = 0;
        int byteC = isLittleEndian?offset + nrOfBytes - 1:offset;

        for(int i = isLittleEndian?-1:1; nrOfBytes > 0; --nrOfBytes) {
            returnValue <<= 8;
            returnValue |= data[byteC] & 255;
            byteC += i;
        }

        return returnValue;
    }

    public static boolean isJpeg(byte[] rawImageData) {
        // A null array or one shorter than three bytes is never reported as JPEG.
        if(rawImageData != null && rawImageData.length >= 3) {
            byte[] signatureStart = new byte[]{rawImageData[0], rawImageData[1], rawImageData[2]};
            return Arrays.equals(JPEG_MARKER, signatureStart);
        } else {
            return false;
        }
    }
}
