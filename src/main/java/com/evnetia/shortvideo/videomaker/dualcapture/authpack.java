/*
 * Builds a fixed 1175-byte array one position at a time, from position 0 to 1174. For each
 * position it tries a short range of byte values and keeps the first one for which sha1_32 of the
 * whole array equals a stored 32-bit number. sha1_32 is the only helper: it hashes every element,
 * so each check covers the bytes already chosen plus the zeros still at all later positions. Each
 * stored number therefore depends on the array length, on every earlier choice, and on the later
 * positions still being zero. The positions must be filled in ascending order in one pass over a
 * freshly zeroed array. Nothing is kept between calls, and each call of generateKeyBytes returns a
 * newly built array.
 */
package com.evnetia.shortvideo.videomaker.dualcapture;

import java.security.MessageDigest;

/**
 * Has only static methods and no fields, so it holds no state between calls. generateKeyBytes
 * allocates a new array on every call and hands it to the caller.
 */
public class authpack {
    /**
     * Returns the first four bytes of the SHA-1 digest of the array, packed big-endian into an
     * int, which is the value generateKeyBytes compares against its stored numbers. The digest
     * always covers every element of the array, so zero bytes at the end change the result as much
     * as set bytes do.
     */
    public static int sha1_32(byte[] bytes) {
        // Holds the value returned when the digest cannot be computed. None of the stored numbers
        // in generateKeyBytes is 0, so a failed digest never counts as a match. In that case every
        // search runs to the end of its range.
        int i = 0;
        try {
            // Gets a new MessageDigest on every call, so calls share no digest state. If no
            // provider offers "SHA1", getInstance throws and the catch below returns 0.
            // generateKeyBytes makes one call here for each candidate it tries, which is at least
            // 1175 calls per run, each hashing all 1175 bytes.
            byte[] digest = MessageDigest.getInstance("SHA1").digest(bytes);
            // Each & 255 turns a signed Java byte into 0..255 before the shift; without it a byte
            // such as -1 would sign-extend to all ones and overwrite the higher bits. The four
            // shifted parts never overlap, so + gives the same result as |. Example: digest bytes
            // 0x12, 0x34, 0x56, 0x78 give 0x12345678 = 305419896. A first byte of 0x80 or more
            // gives a negative int; for example 0x80, 0, 0, 0 gives -2147483648. This is why many
            // stored numbers are negative.
            int result = ((((digest[0] & 255) << 24) + ((digest[1] & 255) << 16)) + ((digest[2] & 255) << 8)) + ((digest[3] & 255) << 0);
            return result;
        } catch (Exception e) {
            // Any exception from looking up the algorithm or computing the digest ends here and
            // yields 0. The caller gets no other sign that hashing failed.
            return i;
        }
    }

    // Rebuilds the byte array one position at a time: each byte takes the first candidate
    // for which the leading 32 bits of the SHA-1 of the whole array match the expected value.
    public static byte[] generateKeyBytes() {
        // Java fills the new array with zeros. The stored number for every position was computed
        // with all later positions still zero, and the length 1175 is part of every digest.
        // Changing the size or starting from non-zero content would make each comparison miss.
        byte[] bytes = new byte[1175];
        // Tries ten candidates, 45 through 54, for bytes[0], while positions 1 to 1174 are all
        // zero. If none matches, the loop ends by itself and bytes[0] keeps the last value
        // written, 54.
        for (int i = 45; i < 55; i++) {
            bytes[0] = (byte) i;
            // The comparison uses only the leading 32 bits of the digest. A wrong candidate whose
            // digest happens to share those bits would be accepted, a chance of about one in 2^32
            // per try.
            if (sha1_32(bytes) == -167065399) {
                // Breaking keeps the matching candidate in place. This is why the first hit, not
                // the last one tried, is what the array keeps.
                break;
            }
        }
        // Tries 13 candidates, -27 through -15, with fallback -15. The digest here already
        // includes the value chosen for bytes[0], so a different bytes[0] would leave this search
        // with no match.
        for (int i = -27; i < -14; i++) {
            bytes[1] = (byte) i;
            if (sha1_32(bytes) == 231772608) {
                break;
            }
        }
        // Only three candidates, -105, -104 and -103. If none matches, bytes[2] stays at -103.
        for (int i = -105; i < -102; i++) {
            bytes[2] = (byte) i;
            if (sha1_32(bytes) == 956523014) {
                break;
            }
        }
        // Tries 117 through 126, ten values; the exclusive bound means 127 is never tried. The
        // fallback is 126.
        for (int i = 117; i < 127; i++) {
            bytes[3] = (byte) i;
            if (sha1_32(bytes) == -682214699) {
                break;
            }
        }
        // Starts at -128, the smallest byte value, and tries 28 candidates up to -101, which is
        // also the fallback. Because every loop bound lies within -128..128, the (byte) cast never
        // changes a value.
        for (int i = -128; i < -100; i++) {
            bytes[4] = (byte) i;
            if (sha1_32(bytes) == 1780946064) {
                break;
            }
        }
        // Tries 27 candidates, -13 through 13, and 0 is the 14th. Writing 0 restores the array
        // exactly as it was after bytes[4] was set, so that digest equals 1780946064, not
        // -636561750. When the previous position matched, 0 can therefore never be chosen here.
        // The fallback is 13.
        for (int i = -13; i < 14; i++) {
            bytes[5] = (byte) i;
            if (sha1_32(bytes) == -636561750) {
                break;
            }
        }
        // Fourteen candidates, 65 through 78, with fallback 78. The stored number covers positions
        // 0 to 6 as chosen and 7 to 1174 as zero.
        for (int i = 65; i < 79; i++) {
            bytes[6] = (byte) i;
            if (sha1_32(bytes) == 1491033577) {
                break;
            }
        }
        for (int i = -98; i < -81; i++) {
            bytes[7] = (byte) i;
            if (sha1_32(bytes) == -302345291) {
                break;
            }
        }
        // Eight candidates, -39 through -32. With no hit, bytes[8] stays at -32.
        for (int i = -39; i < -31; i++) {
            bytes[8] = (byte) i;
            if (sha1_32(bytes) == 364777031) {
                break;
            }
        }
        for (int i = -112; i < -90; i++) {
            bytes[9] = (byte) i;
            if (sha1_32(bytes) == -1376727222) {
                break;
            }
        }
        for (int i = 50; i < 68; i++) {
            bytes[10] = (byte) i;
            if (sha1_32(bytes) == 936810414) {
                break;
            }
        }
        for (int i = -56; i < -37; i++) {
            bytes[11] = (byte) i;
            if (sha1_32(bytes) == -1745903467) {
                break;
            }
        }
        // Seven candidates, -28 through -22, with fallback -22.
        for (int i = -28; i < -21; i++) {
            bytes[12] = (byte) i;
            if (sha1_32(bytes) == -826048231) {
                break;
            }
        }
        for (int i = 103; i < 124; i++) {
            bytes[13] = (byte) i;
            if (sha1_32(bytes) == 1215637929) {
                break;
            }
        }
        // Three candidates, -32, -31 and -30. If none matches, bytes[14] holds -30.
        for (int i = -32; i < -29; i++) {
            bytes[14] = (byte) i;
            if (sha1_32(bytes) == 649159794) {
                break;
            }
        }
        // Twelve candidates, -63 through -52. A miss here leaves -52, and every later stored
        // number was computed against the matching value instead. From then on a later match would
        // need a chance 32-bit coincidence.
        for (int i = -63; i < -51; i++) {
            bytes[15] = (byte) i;
            if (sha1_32(bytes) == -1036287841) {
                break;
            }
        }
        for (int i = -41; i < -25; i++) {
            bytes[16] = (byte) i;
            if (sha1_32(bytes) == -1066390282) {
                break;
            }
        }
        for (int i = 65; i < 82; i++) {
            bytes[17] = (byte) i;
            if (sha1_32(bytes) == -33578490) {
                break;
            }
        }
        for (int i = -80; i < -72; i++) {
            bytes[18] = (byte) i;
            if (sha1_32(bytes) == 866156838) {
                break;
            }
        }
        // Thirteen candidates, 24 through 36, with fallback 36.
        for (int i = 24; i < 37; i++) {
            bytes[19] = (byte) i;
            if (sha1_32(bytes) == -2121365536) {
                break;
            }
        }
        for (int i = 108; i < 124; i++) {
            bytes[20] = (byte) i;
            if (sha1_32(bytes) == -1295180669) {
                break;
            }
        }
        for (int i = -51; i < -32; i++) {
            bytes[21] = (byte) i;
            if (sha1_32(bytes) == -549417494) {
                break;
            }
        }
        for (int i = -119; i < -96; i++) {
            bytes[22] = (byte) i;
            if (sha1_32(bytes) == 782794774) {
                break;
            }
        }
        // Seventeen candidates, 13 through 29, with fallback 29.
        for (int i = 13; i < 30; i++) {
            bytes[23] = (byte) i;
            // 979724 is below 2^24 = 16777216, so a match needs a leading digest byte of 0x00 and
            // the next three bytes packing to 979724.
            if (sha1_32(bytes) == 979724) {
                break;
            }
        }
        for (int i = -39; i < -11; i++) {
            bytes[24] = (byte) i;
            if (sha1_32(bytes) == -150569589) {
                break;
            }
        }
        for (int i = 47; i < 63; i++) {
            bytes[25] = (byte) i;
            if (sha1_32(bytes) == -1832363103) {
                break;
            }
        }
        for (int i = 72; i < 92; i++) {
            bytes[26] = (byte) i;
            if (sha1_32(bytes) == -369244765) {
                break;
            }
        }
        for (int i = 24; i < 43; i++) {
            bytes[27] = (byte) i;
            if (sha1_32(bytes) == -2033467476) {
                break;
            }
        }
        for (int i = -100; i < -81; i++) {
            bytes[28] = (byte) i;
            if (sha1_32(bytes) == 1794759427) {
                break;
            }
        }
        for (int i = -89; i < -67; i++) {
            bytes[29] = (byte) i;
            if (sha1_32(bytes) == 771812006) {
                break;
            }
        }
        for (int i = 68; i < 87; i++) {
            bytes[30] = (byte) i;
            if (sha1_32(bytes) == -2076276359) {
                break;
            }
        }
        // Begins at -128 again and tries 19 values up to -110. With no hit, bytes[31] keeps -110.
        for (int i = -128; i < -109; i++) {
            bytes[31] = (byte) i;
            if (sha1_32(bytes) == -611683294) {
                break;
            }
        }
        for (int i = 23; i < 43; i++) {
            bytes[32] = (byte) i;
            if (sha1_32(bytes) == 1350659837) {
                break;
            }
        }
        for (int i = -30; i < -15; i++) {
            bytes[33] = (byte) i;
            if (sha1_32(bytes) == 1689942847) {
                break;
            }
        }
        for (int i = 32; i < 48; i++) {
            bytes[34] = (byte) i;
            if (sha1_32(bytes) == 2063516254) {
                break;
            }
        }
        for (int i = -99; i < -85; i++) {
            bytes[35] = (byte) i;
            if (sha1_32(bytes) == -1187432544) {
                break;
            }
        }
        for (int i = -124; i < -109; i++) {
            bytes[36] = (byte) i;
            if (sha1_32(bytes) == -2068780352) {
                break;
            }
        }
        for (int i = -79; i < -61; i++) {
            bytes[37] = (byte) i;
            if (sha1_32(bytes) == 1226798328) {
                break;
            }
        }
        for (int i = -35; i < -14; i++) {
            bytes[38] = (byte) i;
            if (sha1_32(bytes) == -1643337586) {
                break;
            }
        }
        // Six candidates, 119 through 124, with fallback 124.
        for (int i = 119; i < 125; i++) {
            bytes[39] = (byte) i;
            if (sha1_32(bytes) == -973431373) {
                break;
            }
        }
        // Fourteen candidates, -75 through -62, with fallback -62. Its stored number 184756938 is
        // used again by the loop for bytes[41].
        for (int i = -75; i < -61; i++) {
            bytes[40] = (byte) i;
            if (sha1_32(bytes) == 184756938) {
                break;
            }
        }
        // Expects the same number as the previous loop. The first candidate is 0, which leaves the
        // array exactly as it was after bytes[40] was set, so the digest already equals 184756938
        // and bytes[41] ends as 0. This holds only if bytes[40] matched; otherwise the loop tries
        // 0 to 14 and most likely ends on 14.
        for (int i = 0; i < 15; i++) {
            bytes[41] = (byte) i;
            if (sha1_32(bytes) == 184756938) {
                break;
            }
        }
        for (int i = 23; i < 34; i++) {
            bytes[42] = (byte) i;
            if (sha1_32(bytes) == 1865597478) {
                break;
            }
        }
        for (int i = -53; i < -24; i++) {
            bytes[43] = (byte) i;
            if (sha1_32(bytes) == -244279679) {
                break;
            }
        }
        for (int i = 77; i < 95; i++) {
            bytes[44] = (byte) i;
            if (sha1_32(bytes) == -1343810309) {
                break;
            }
        }
        for (int i = 51; i < 58; i++) {
            bytes[45] = (byte) i;
            if (sha1_32(bytes) == -258287454) {
                break;
            }
        }
        for (int i = 75; i < 92; i++) {
            bytes[46] = (byte) i;
            if (sha1_32(bytes) == 1178664053) {
                break;
            }
        }
        // Fourteen candidates, -2 through 11, with 0 as the third. Since 0 reproduces the previous
        // state's digest, it is passed over whenever bytes[46] matched. The fallback is 11.
        for (int i = -2; i < 12; i++) {
            bytes[47] = (byte) i;
            if (sha1_32(bytes) == -1017799047) {
                break;
            }
        }
        // Six candidates, 77 through 82, with fallback 82.
        for (int i = 77; i < 83; i++) {
            bytes[48] = (byte) i;
            if (sha1_32(bytes) == 1930257568) {
                break;
            }
        }
        for (int i = 57; i < 69; i++) {
            bytes[49] = (byte) i;
            if (sha1_32(bytes) == 1266134711) {
                break;
            }
        }
        for (int i = -60; i < -43; i++) {
            bytes[50] = (byte) i;
            if (sha1_32(bytes) == -1582029552) {
                break;
            }
        }
        for (int i = -116; i < -110; i++) {
            bytes[51] = (byte) i;
            if (sha1_32(bytes) == 1695289432) {
                break;
            }
        }
        for (int i = -109; i < -83; i++) {
            bytes[52] = (byte) i;
            if (sha1_32(bytes) == -478247006) {
                break;
            }
        }
        for (int i = -25; i < -10; i++) {
            bytes[53] = (byte) i;
            if (sha1_32(bytes) == 934485414) {
                break;
            }
        }
        for (int i = -55; i < -34; i++) {
            bytes[54] = (byte) i;
            if (sha1_32(bytes) == 1263597660) {
                break;
            }
        }
        for (int i = -89; i < -74; i++) {
            bytes[55] = (byte) i;
            if (sha1_32(bytes) == -885416486) {
                break;
            }
        }
        for (int i = 26; i < 50; i++) {
            bytes[56] = (byte) i;
            if (sha1_32(bytes) == 440634158) {
                break;
            }
        }
        for (int i = 8; i < 30; i++) {
            bytes[57] = (byte) i;
            if (sha1_32(bytes) == 1005735011) {
                break;
            }
        }
        for (int i = 7; i < 33; i++) {
            bytes[58] = (byte) i;
            if (sha1_32(bytes) == -1191994398) {
                break;
            }
        }
        for (int i = 80; i < 99; i++) {
            bytes[59] = (byte) i;
            if (sha1_32(bytes) == 459841520) {
                break;
            }
        }
        for (int i = -118; i < -104; i++) {
            bytes[60] = (byte) i;
            if (sha1_32(bytes) == -104681089) {
                break;
            }
        }
        for (int i = 23; i < 35; i++) {
            bytes[61] = (byte) i;
            if (sha1_32(bytes) == 232730244) {
                break;
            }
        }
        for (int i = 60; i < 69; i++) {
            bytes[62] = (byte) i;
            if (sha1_32(bytes) == 44887384) {
                break;
            }
        }
        // Four candidates, 95 through 98. If none matches, bytes[63] stays at 98.
        for (int i = 95; i < 99; i++) {
            bytes[63] = (byte) i;
            if (sha1_32(bytes) == -1257015191) {
                break;
            }
        }
        for (int i = -127; i < -114; i++) {
            bytes[64] = (byte) i;
            if (sha1_32(bytes) == -53336547) {
                break;
            }
        }
        // Eleven candidates, 117 through 127. The last one is 127, the largest byte value; the
        // bound 128 is exclusive, so the cast never wraps around to -128. The fallback is 127.
        for (int i = 117; i < 128; i++) {
            bytes[65] = (byte) i;
            if (sha1_32(bytes) == -1495738488) {
                break;
            }
        }
        for (int i = -77; i < -54; i++) {
            bytes[66] = (byte) i;
            if (sha1_32(bytes) == -992766718) {
                break;
            }
        }
        for (int i = 43; i < 54; i++) {
            bytes[67] = (byte) i;
            if (sha1_32(bytes) == -1119396909) {
                break;
            }
        }
        for (int i = 74; i < 96; i++) {
            bytes[68] = (byte) i;
            if (sha1_32(bytes) == 858963987) {
                break;
            }
        }
        // Seventeen candidates, -12 through 4, with 0 as the 13th. 0 gives the digest already
        // stored for bytes[68], so it cannot match while that position matched. The fallback is 4.
        for (int i = -12; i < 5; i++) {
            bytes[69] = (byte) i;
            if (sha1_32(bytes) == 24704367) {
                break;
            }
        }
        for (int i = 80; i < 104; i++) {
            bytes[70] = (byte) i;
            if (sha1_32(bytes) == 2044933690) {
                break;
            }
        }
        for (int i = 63; i < 79; i++) {
            bytes[71] = (byte) i;
            if (sha1_32(bytes) == 198862240) {
                break;
            }
        }
        for (int i = 4; i < 20; i++) {
            bytes[72] = (byte) i;
            if (sha1_32(bytes) == 1796411624) {
                break;
            }
        }
        for (int i = 63; i < 81; i++) {
            bytes[73] = (byte) i;
            if (sha1_32(bytes) == -1312112903) {
                break;
            }
        }
        for (int i = -52; i < -36; i++) {
            bytes[74] = (byte) i;
            if (sha1_32(bytes) == 1772690286) {
                break;
            }
        }
        for (int i = 117; i < 127; i++) {
            bytes[75] = (byte) i;
            if (sha1_32(bytes) == -1123524701) {
                break;
            }
        }
        // Eleven candidates, 5 through 15, with fallback 15.
        for (int i = 5; i < 16; i++) {
            bytes[76] = (byte) i;
            if (sha1_32(bytes) == -445317918) {
                break;
            }
        }
        for (int i = 35; i < 55; i++) {
            bytes[77] = (byte) i;
            if (sha1_32(bytes) == -1961627882) {
                break;
            }
        }
        for (int i = -56; i < -41; i++) {
            bytes[78] = (byte) i;
            if (sha1_32(bytes) == -825306631) {
                break;
            }
        }
        for (int i = 99; i < 119; i++) {
            bytes[79] = (byte) i;
            if (sha1_32(bytes) == 1342026763) {
                break;
            }
        }
        // Twenty-eight candidates, 20 through 47. Without a hit, bytes[80] is 47.
        for (int i = 20; i < 48; i++) {
            bytes[80] = (byte) i;
            if (sha1_32(bytes) == -393053652) {
                break;
            }
        }
        // Only two candidates, 62 and 63. If neither matches, bytes[81] keeps 63.
        for (int i = 62; i < 64; i++) {
            bytes[81] = (byte) i;
            if (sha1_32(bytes) == -551531818) {
                break;
            }
        }
        // Four candidates, -55 through -52, with fallback -52.
        for (int i = -55; i < -51; i++) {
            bytes[82] = (byte) i;
            if (sha1_32(bytes) == 1110032473) {
                break;
            }
        }
        for (int i = -103; i < -84; i++) {
            bytes[83] = (byte) i;
            if (sha1_32(bytes) == 1218808078) {
                break;
            }
        }
        for (int i = -123; i < -111; i++) {
            bytes[84] = (byte) i;
            if (sha1_32(bytes) == -1985374635) {
                break;
            }
        }
        for (int i = -66; i < -53; i++) {
            bytes[85] = (byte) i;
            if (sha1_32(bytes) == 740148066) {
                break;
            }
        }
        for (int i = 70; i < 88; i++) {
            bytes[86] = (byte) i;
            if (sha1_32(bytes) == -1209423003) {
                break;
            }
        }
        for (int i = -11; i < 8; i++) {
            bytes[87] = (byte) i;
            if (sha1_32(bytes) == -762102865) {
                break;
            }
        }
        for (int i = 39; i < 50; i++) {
            bytes[88] = (byte) i;
            if (sha1_32(bytes) == 561867582) {
                break;
            }
        }
        // Seven candidates, 121 through 127, ending on the largest byte value. The fallback is
        // 127.
        for (int i = 121; i < 128; i++) {
            bytes[89] = (byte) i;
            if (sha1_32(bytes) == -1305222373) {
                break;
            }
        }
        for (int i = 106; i < 121; i++) {
            bytes[90] = (byte) i;
            if (sha1_32(bytes) == -1684766847) {
                break;
            }
        }
        for (int i = -97; i < -81; i++) {
            bytes[91] = (byte) i;
            if (sha1_32(bytes) == 56292413) {
                break;
            }
        }
        for (int i = 67; i < 93; i++) {
            bytes[92] = (byte) i;
            if (sha1_32(bytes) == 1326770330) {
                break;
            }
        }
        // Six candidates, -98 through -93, with fallback -93.
        for (int i = -98; i < -92; i++) {
            bytes[93] = (byte) i;
            if (sha1_32(bytes) == 113098960) {
                break;
            }
        }
        for (int i = -84; i < -61; i++) {
            bytes[94] = (byte) i;
            if (sha1_32(bytes) == 109802179) {
                break;
            }
        }
        for (int i = -57; i < -41; i++) {
            bytes[95] = (byte) i;
            if (sha1_32(bytes) == -1845945822) {
                break;
            }
        }
        for (int i = -52; i < -41; i++) {
            bytes[96] = (byte) i;
            if (sha1_32(bytes) == 1341428796) {
                break;
            }
        }
        for (int i = -4; i < 23; i++) {
            bytes[97] = (byte) i;
            if (sha1_32(bytes) == 1129218222) {
                break;
            }
        }
        for (int i = -70; i < -49; i++) {
            bytes[98] = (byte) i;
            if (sha1_32(bytes) == -606152383) {
                break;
            }
        }
        for (int i = -121; i < -103; i++) {
            bytes[99] = (byte) i;
            if (sha1_32(bytes) == 931086420) {
                break;
            }
        }
        for (int i = -91; i < -64; i++) {
            bytes[100] = (byte) i;
            if (sha1_32(bytes) == 2127992598) {
                break;
            }
        }
        // Six candidates, 58 through 63. With no hit, bytes[101] holds 63.
        for (int i = 58; i < 64; i++) {
            bytes[101] = (byte) i;
            if (sha1_32(bytes) == 1258195059) {
                break;
            }
        }
        // Starts at 0, which leaves the array as it was after bytes[101] and so yields 1258195059
        // rather than 238587493. 0 is therefore skipped when the previous position matched.
        // Twenty-one candidates, fallback 20.
        for (int i = 0; i < 21; i++) {
            bytes[102] = (byte) i;
            if (sha1_32(bytes) == 238587493) {
                break;
            }
        }
        for (int i = 82; i < 98; i++) {
            bytes[103] = (byte) i;
            if (sha1_32(bytes) == 293963576) {
                break;
            }
        }
        // Fifteen candidates from -128 through -114, with fallback -114.
        for (int i = -128; i < -113; i++) {
            bytes[104] = (byte) i;
            if (sha1_32(bytes) == 57876183) {
                break;
            }
        }
        for (int i = 63; i < 78; i++) {
            bytes[105] = (byte) i;
            if (sha1_32(bytes) == -1044795504) {
                break;
            }
        }
        for (int i = -58; i < -43; i++) {
            bytes[106] = (byte) i;
            if (sha1_32(bytes) == 721258236) {
                break;
            }
        }
        for (int i = -128; i < -110; i++) {
            bytes[107] = (byte) i;
            if (sha1_32(bytes) == -558192330) {
                break;
            }
        }
        for (int i = -60; i < -38; i++) {
            bytes[108] = (byte) i;
            if (sha1_32(bytes) == -1623841742) {
                break;
            }
        }
        for (int i = 10; i < 32; i++) {
            bytes[109] = (byte) i;
            if (sha1_32(bytes) == -1582948713) {
                break;
            }
        }
        for (int i = 9; i < 22; i++) {
            bytes[110] = (byte) i;
            if (sha1_32(bytes) == -445096049) {
                break;
            }
        }
        for (int i = -61; i < -33; i++) {
            bytes[111] = (byte) i;
            if (sha1_32(bytes) == 573906086) {
                break;
            }
        }
        // Eight candidates, -97 through -90, with fallback -90.
        for (int i = -97; i < -89; i++) {
            bytes[112] = (byte) i;
            if (sha1_32(bytes) == 1572463626) {
                break;
            }
        }
        for (int i = 91; i < 109; i++) {
            bytes[113] = (byte) i;
            if (sha1_32(bytes) == 175288286) {
                break;
            }
        }
        for (int i = -15; i < 7; i++) {
            bytes[114] = (byte) i;
            if (sha1_32(bytes) == -1526113966) {
                break;
            }
        }
        for (int i = 85; i < 100; i++) {
            bytes[115] = (byte) i;
            if (sha1_32(bytes) == -164707805) {
                break;
            }
        }
        for (int i = -9; i < 8; i++) {
            bytes[116] = (byte) i;
            if (sha1_32(bytes) == 1910408289) {
                break;
            }
        }
        for (int i = -117; i < -98; i++) {
            bytes[117] = (byte) i;
            if (sha1_32(bytes) == -2009959434) {
                break;
            }
        }
        for (int i = 10; i < 19; i++) {
            bytes[118] = (byte) i;
            if (sha1_32(bytes) == -121028293) {
                break;
            }
        }
        for (int i = 60; i < 69; i++) {
            bytes[119] = (byte) i;
            if (sha1_32(bytes) == 678979431) {
                break;
            }
        }
        // Twelve candidates, -1 through 10, with 0 as the second. 0 reproduces the digest stored
        // for bytes[119], so it matches here only if that earlier search failed. The fallback is
        // 10.
        for (int i = -1; i < 11; i++) {
            bytes[120] = (byte) i;
            if (sha1_32(bytes) == -273124167) {
                break;
            }
        }
        for (int i = 22; i < 42; i++) {
            bytes[121] = (byte) i;
            if (sha1_32(bytes) == 35666197) {
                break;
            }
        }
        // Six candidates, 5 through 10, with fallback 10.
        for (int i = 5; i < 11; i++) {
            bytes[122] = (byte) i;
            if (sha1_32(bytes) == 891713279) {
                break;
            }
        }
        for (int i = -104; i < -94; i++) {
            bytes[123] = (byte) i;
            if (sha1_32(bytes) == -2004241986) {
                break;
            }
        }
        for (int i = -64; i < -50; i++) {
            bytes[124] = (byte) i;
            if (sha1_32(bytes) == 363743738) {
                break;
            }
        }
        for (int i = -92; i < -65; i++) {
            bytes[125] = (byte) i;
            if (sha1_32(bytes) == 695929856) {
                break;
            }
        }
        // Eleven candidates, 1 through 11. This range excludes 0, and the fallback is 11.
        for (int i = 1; i < 12; i++) {
            bytes[126] = (byte) i;
            if (sha1_32(bytes) == 1751729962) {
                break;
            }
        }
        for (int i = 88; i < 107; i++) {
            bytes[127] = (byte) i;
            if (sha1_32(bytes) == 787111055) {
                break;
            }
        }
        for (int i = -65; i < -53; i++) {
            bytes[128] = (byte) i;
            if (sha1_32(bytes) == 59644066) {
                break;
            }
        }
        for (int i = -77; i < -69; i++) {
            bytes[129] = (byte) i;
            if (sha1_32(bytes) == -2116071300) {
                break;
            }
        }
        for (int i = 77; i < 98; i++) {
            bytes[130] = (byte) i;
            if (sha1_32(bytes) == 1107914827) {
                break;
            }
        }
        // Five candidates, 58 through 62, with fallback 62.
        for (int i = 58; i < 63; i++) {
            bytes[131] = (byte) i;
            if (sha1_32(bytes) == 1900315547) {
                break;
            }
        }
        // Five candidates, 123 through 127, with fallback 127, the largest byte value.
        for (int i = 123; i < 128; i++) {
            bytes[132] = (byte) i;
            if (sha1_32(bytes) == -45376007) {
                break;
            }
        }
        for (int i = 83; i < 113; i++) {
            bytes[133] = (byte) i;
            if (sha1_32(bytes) == -646226135) {
                break;
            }
        }
        for (int i = 59; i < 80; i++) {
            bytes[134] = (byte) i;
            if (sha1_32(bytes) == 1525912886) {
                break;
            }
        }
        for (int i = 84; i < 105; i++) {
            bytes[135] = (byte) i;
            if (sha1_32(bytes) == 1063305093) {
                break;
            }
        }
        for (int i = 67; i < 78; i++) {
            bytes[136] = (byte) i;
            if (sha1_32(bytes) == -867253979) {
                break;
            }
        }
        for (int i = 112; i < 128; i++) {
            bytes[137] = (byte) i;
            if (sha1_32(bytes) == -783855546) {
                break;
            }
        }
        for (int i = -11; i < 7; i++) {
            bytes[138] = (byte) i;
            if (sha1_32(bytes) == 396952612) {
                break;
            }
        }
        for (int i = 6; i < 29; i++) {
            bytes[139] = (byte) i;
            if (sha1_32(bytes) == -1438191407) {
                break;
            }
        }
        for (int i = -7; i < 16; i++) {
            bytes[140] = (byte) i;
            if (sha1_32(bytes) == -342930428) {
                break;
            }
        }
        for (int i = 68; i < 83; i++) {
            bytes[141] = (byte) i;
            if (sha1_32(bytes) == 1623219534) {
                break;
            }
        }
        for (int i = -31; i < -16; i++) {
            bytes[142] = (byte) i;
            if (sha1_32(bytes) == 1065121537) {
                break;
            }
        }
        for (int i = -91; i < -71; i++) {
            bytes[143] = (byte) i;
            if (sha1_32(bytes) == 529650715) {
                break;
            }
        }
        for (int i = 62; i < 90; i++) {
            bytes[144] = (byte) i;
            if (sha1_32(bytes) == 649454559) {
                break;
            }
        }
        // Nineteen candidates, 0 through 18. As the first one, 0 costs a digest whose result
        // equals the previous stored number and cannot match. The fallback is 18.
        for (int i = 0; i < 19; i++) {
            bytes[145] = (byte) i;
            if (sha1_32(bytes) == 129227732) {
                break;
            }
        }
        for (int i = -2; i < 24; i++) {
            bytes[146] = (byte) i;
            if (sha1_32(bytes) == -24714258) {
                break;
            }
        }
        for (int i = 35; i < 61; i++) {
            bytes[147] = (byte) i;
            if (sha1_32(bytes) == 1072436625) {
                break;
            }
        }
        for (int i = 54; i < 80; i++) {
            bytes[148] = (byte) i;
            if (sha1_32(bytes) == 264728890) {
                break;
            }
        }
        for (int i = 74; i < 95; i++) {
            bytes[149] = (byte) i;
            if (sha1_32(bytes) == -547319368) {
                break;
            }
        }
        for (int i = 91; i < 106; i++) {
            bytes[150] = (byte) i;
            if (sha1_32(bytes) == -1415116585) {
                break;
            }
        }
        // Five candidates, -125 through -121, with fallback -121.
        for (int i = -125; i < -120; i++) {
            bytes[151] = (byte) i;
            if (sha1_32(bytes) == 283655498) {
                break;
            }
        }
        for (int i = -44; i < -15; i++) {
            bytes[152] = (byte) i;
            if (sha1_32(bytes) == -2118698508) {
                break;
            }
        }
        for (int i = -90; i < -74; i++) {
            bytes[153] = (byte) i;
            if (sha1_32(bytes) == 151625640) {
                break;
            }
        }
        for (int i = -45; i < -26; i++) {
            bytes[154] = (byte) i;
            if (sha1_32(bytes) == 1234136466) {
                break;
            }
        }
        for (int i = 74; i < 91; i++) {
            bytes[155] = (byte) i;
            if (sha1_32(bytes) == 2085524794) {
                break;
            }
        }
        for (int i = -39; i < -20; i++) {
            bytes[156] = (byte) i;
            if (sha1_32(bytes) == 1431347019) {
                break;
            }
        }
        for (int i = 63; i < 79; i++) {
            bytes[157] = (byte) i;
            if (sha1_32(bytes) == 1400874890) {
                break;
            }
        }
        for (int i = -12; i < 3; i++) {
            bytes[158] = (byte) i;
            if (sha1_32(bytes) == 2009161088) {
                break;
            }
        }
        // Two candidates, 126 and 127. If neither matches, bytes[159] ends as 127.
        for (int i = 126; i < 128; i++) {
            bytes[159] = (byte) i;
            if (sha1_32(bytes) == -27270478) {
                break;
            }
        }
        for (int i = 86; i < 98; i++) {
            bytes[160] = (byte) i;
            if (sha1_32(bytes) == -818418031) {
                break;
            }
        }
        for (int i = -73; i < -53; i++) {
            bytes[161] = (byte) i;
            if (sha1_32(bytes) == 2067866314) {
                break;
            }
        }
        for (int i = -61; i < -37; i++) {
            bytes[162] = (byte) i;
            if (sha1_32(bytes) == 384616565) {
                break;
            }
        }
        for (int i = 72; i < 80; i++) {
            bytes[163] = (byte) i;
            if (sha1_32(bytes) == 882025516) {
                break;
            }
        }
        // Six candidates, -128 through -123, with fallback -123.
        for (int i = -128; i < -122; i++) {
            bytes[164] = (byte) i;
            if (sha1_32(bytes) == -1786164819) {
                break;
            }
        }
        for (int i = -50; i < -34; i++) {
            bytes[165] = (byte) i;
            if (sha1_32(bytes) == 1806096286) {
                break;
            }
        }
        for (int i = -33; i < -19; i++) {
            bytes[166] = (byte) i;
            if (sha1_32(bytes) == -1556891853) {
                break;
            }
        }
        // Five candidates, 14 through 18. Without a match, bytes[167] is 18.
        for (int i = 14; i < 19; i++) {
            bytes[167] = (byte) i;
            if (sha1_32(bytes) == -1792380659) {
                break;
            }
        }
        for (int i = -69; i < -56; i++) {
            bytes[168] = (byte) i;
            if (sha1_32(bytes) == -1999163067) {
                break;
            }
        }
        // Five candidates, -72 through -68, with fallback -68.
        for (int i = -72; i < -67; i++) {
            bytes[169] = (byte) i;
            if (sha1_32(bytes) == -1861757713) {
                break;
            }
        }
        for (int i = 13; i < 32; i++) {
            bytes[170] = (byte) i;
            if (sha1_32(bytes) == 2025524495) {
                break;
            }
        }
        for (int i = 46; i < 62; i++) {
            bytes[171] = (byte) i;
            if (sha1_32(bytes) == -1666814530) {
                break;
            }
        }
        for (int i = -72; i < -42; i++) {
            bytes[172] = (byte) i;
            if (sha1_32(bytes) == 1130079910) {
                break;
            }
        }
        for (int i = -33; i < -13; i++) {
            bytes[173] = (byte) i;
            if (sha1_32(bytes) == -726220095) {
                break;
            }
        }
        // Two candidates, 49 and 50, with fallback 50.
        for (int i = 49; i < 51; i++) {
            bytes[174] = (byte) i;
            if (sha1_32(bytes) == -1307284999) {
                break;
            }
        }
        for (int i = 96; i < 115; i++) {
            bytes[175] = (byte) i;
            if (sha1_32(bytes) == -1537660929) {
                break;
            }
        }
        for (int i = -80; i < -69; i++) {
            bytes[176] = (byte) i;
            if (sha1_32(bytes) == 140361365) {
                break;
            }
        }
        for (int i = -50; i < -41; i++) {
            bytes[177] = (byte) i;
            if (sha1_32(bytes) == -397880563) {
                break;
            }
        }
        for (int i = 65; i < 75; i++) {
            bytes[178] = (byte) i;
            if (sha1_32(bytes) == -303919065) {
                break;
            }
        }
        // Five candidates, -95 through -91, with fallback -91.
        for (int i = -95; i < -90; i++) {
            bytes[179] = (byte) i;
            if (sha1_32(bytes) == -1237878845) {
                break;
            }
        }
        for (int i = -54; i < -36; i++) {
            bytes[180] = (byte) i;
            if (sha1_32(bytes) == 816165307) {
                break;
            }
        }
        for (int i = 48; i < 70; i++) {
            bytes[181] = (byte) i;
            if (sha1_32(bytes) == 1982370869) {
                break;
            }
        }
        for (int i = 92; i < 108; i++) {
            bytes[182] = (byte) i;
            if (sha1_32(bytes) == -831995514) {
                break;
            }
        }
        for (int i = 76; i < 102; i++) {
            bytes[183] = (byte) i;
            if (sha1_32(bytes) == 400630748) {
                break;
            }
        }
        for (int i = -105; i < -87; i++) {
            bytes[184] = (byte) i;
            if (sha1_32(bytes) == 406928085) {
                break;
            }
        }
        // Twenty candidates, -19 through 0, with 0 tried last. When bytes[184] matched, 0 only
        // reproduces that earlier digest. So a miss here leaves bytes[185] at 0, the same as a
        // position never written.
        for (int i = -19; i < 1; i++) {
            bytes[185] = (byte) i;
            if (sha1_32(bytes) == -15954506) {
                break;
            }
        }
        for (int i = 15; i < 32; i++) {
            bytes[186] = (byte) i;
            if (sha1_32(bytes) == -347948427) {
                break;
            }
        }
        for (int i = 69; i < 92; i++) {
            bytes[187] = (byte) i;
            if (sha1_32(bytes) == -1299984155) {
                break;
            }
        }
        for (int i = 79; i < 97; i++) {
            bytes[188] = (byte) i;
            if (sha1_32(bytes) == -798541287) {
                break;
            }
        }
        // Seven candidates, -12 through -6, with fallback -6.
        for (int i = -12; i < -5; i++) {
            bytes[189] = (byte) i;
            if (sha1_32(bytes) == -1575068840) {
                break;
            }
        }
        for (int i = -55; i < -35; i++) {
            bytes[190] = (byte) i;
            if (sha1_32(bytes) == 741411064) {
                break;
            }
        }
        for (int i = -44; i < -19; i++) {
            bytes[191] = (byte) i;
            if (sha1_32(bytes) == 1969209419) {
                break;
            }
        }
        for (int i = -128; i < -107; i++) {
            bytes[192] = (byte) i;
            if (sha1_32(bytes) == -1329651967) {
                break;
            }
        }
        for (int i = 88; i < 101; i++) {
            bytes[193] = (byte) i;
            if (sha1_32(bytes) == -1317210988) {
                break;
            }
        }
        for (int i = 19; i < 37; i++) {
            bytes[194] = (byte) i;
            if (sha1_32(bytes) == 489437501) {
                break;
            }
        }
        // Fourteen candidates, -1 through 12, with 0 second. The fallback is 12.
        for (int i = -1; i < 13; i++) {
            bytes[195] = (byte) i;
            if (sha1_32(bytes) == -1831351827) {
                break;
            }
        }
        for (int i = 60; i < 86; i++) {
            bytes[196] = (byte) i;
            if (sha1_32(bytes) == -1146685387) {
                break;
            }
        }
        // Seven candidates, -118 through -112, with fallback -112.
        for (int i = -118; i < -111; i++) {
            bytes[197] = (byte) i;
            if (sha1_32(bytes) == -1369557373) {
                break;
            }
        }
        for (int i = 82; i < 107; i++) {
            bytes[198] = (byte) i;
            if (sha1_32(bytes) == 1786723364) {
                break;
            }
        }
        for (int i = 64; i < 88; i++) {
            bytes[199] = (byte) i;
            if (sha1_32(bytes) == 698736223) {
                break;
            }
        }
        for (int i = -109; i < -91; i++) {
            bytes[200] = (byte) i;
            if (sha1_32(bytes) == 467868884) {
                break;
            }
        }
        for (int i = 55; i < 67; i++) {
            bytes[201] = (byte) i;
            if (sha1_32(bytes) == 174289165) {
                break;
            }
        }
        for (int i = 56; i < 67; i++) {
            bytes[202] = (byte) i;
            if (sha1_32(bytes) == 277262412) {
                break;
            }
        }
        for (int i = 105; i < 121; i++) {
            bytes[203] = (byte) i;
            if (sha1_32(bytes) == 1497097297) {
                break;
            }
        }
        for (int i = -101; i < -88; i++) {
            bytes[204] = (byte) i;
            if (sha1_32(bytes) == -1462460922) {
                break;
            }
        }
        // Six candidates, 11 through 16, with fallback 16.
        for (int i = 11; i < 17; i++) {
            bytes[205] = (byte) i;
            if (sha1_32(bytes) == -484563739) {
                break;
            }
        }
        for (int i = 75; i < 97; i++) {
            bytes[206] = (byte) i;
            if (sha1_32(bytes) == -355177899) {
                break;
            }
        }
        for (int i = 68; i < 79; i++) {
            bytes[207] = (byte) i;
            if (sha1_32(bytes) == 705579828) {
                break;
            }
        }
        for (int i = -76; i < -64; i++) {
            bytes[208] = (byte) i;
            if (sha1_32(bytes) == 1439874101) {
                break;
            }
        }
        for (int i = 41; i < 64; i++) {
            bytes[209] = (byte) i;
            if (sha1_32(bytes) == 1837446148) {
                break;
            }
        }
        for (int i = 34; i < 46; i++) {
            bytes[210] = (byte) i;
            if (sha1_32(bytes) == -484469582) {
                break;
            }
        }
        for (int i = -25; i < -5; i++) {
            bytes[211] = (byte) i;
            if (sha1_32(bytes) == -297092989) {
                break;
            }
        }
        for (int i = -47; i < -38; i++) {
            bytes[212] = (byte) i;
            if (sha1_32(bytes) == -933975017) {
                break;
            }
        }
        // Two candidates, 123 and 124. If neither matches, bytes[213] keeps 124.
        for (int i = 123; i < 125; i++) {
            bytes[213] = (byte) i;
            if (sha1_32(bytes) == -53086581) {
                break;
            }
        }
        // Six candidates, -104 through -99, with fallback -99.
        for (int i = -104; i < -98; i++) {
            bytes[214] = (byte) i;
            if (sha1_32(bytes) == 1749472251) {
                break;
            }
        }
        for (int i = -70; i < -45; i++) {
            bytes[215] = (byte) i;
            if (sha1_32(bytes) == 741885837) {
                break;
            }
        }
        for (int i = 52; i < 80; i++) {
            bytes[216] = (byte) i;
            if (sha1_32(bytes) == -223067909) {
                break;
            }
        }
        // Twenty candidates, -2 through 17, with 0 third. The fallback is 17.
        for (int i = -2; i < 18; i++) {
            bytes[217] = (byte) i;
            if (sha1_32(bytes) == 1280696805) {
                break;
            }
        }
        for (int i = -84; i < -62; i++) {
            bytes[218] = (byte) i;
            if (sha1_32(bytes) == 890541740) {
                break;
            }
        }
        for (int i = 110; i < 128; i++) {
            bytes[219] = (byte) i;
            if (sha1_32(bytes) == -104583308) {
                break;
            }
        }
        for (int i = 88; i < 100; i++) {
            bytes[220] = (byte) i;
            if (sha1_32(bytes) == 613332558) {
                break;
            }
        }
        for (int i = 77; i < 92; i++) {
            bytes[221] = (byte) i;
            if (sha1_32(bytes) == 1070807020) {
                break;
            }
        }
        for (int i = -95; i < -77; i++) {
            bytes[222] = (byte) i;
            if (sha1_32(bytes) == -482519910) {
                break;
            }
        }
        for (int i = 30; i < 47; i++) {
            bytes[223] = (byte) i;
            if (sha1_32(bytes) == -233376332) {
                break;
            }
        }
        for (int i = 91; i < 117; i++) {
            bytes[224] = (byte) i;
            if (sha1_32(bytes) == -365465548) {
                break;
            }
        }
        for (int i = 13; i < 42; i++) {
            bytes[225] = (byte) i;
            if (sha1_32(bytes) == 1282719516) {
                break;
            }
        }
        for (int i = -36; i < -18; i++) {
            bytes[226] = (byte) i;
            if (sha1_32(bytes) == 1587879392) {
                break;
            }
        }
        for (int i = 106; i < 120; i++) {
            bytes[227] = (byte) i;
            if (sha1_32(bytes) == -380592995) {
                break;
            }
        }
        for (int i = -104; i < -83; i++) {
            bytes[228] = (byte) i;
            if (sha1_32(bytes) == 1594912959) {
                break;
            }
        }
        for (int i = -50; i < -35; i++) {
            bytes[229] = (byte) i;
            if (sha1_32(bytes) == -1915989361) {
                break;
            }
        }
        for (int i = -56; i < -41; i++) {
            bytes[230] = (byte) i;
            if (sha1_32(bytes) == -1667300956) {
                break;
            }
        }
        // Eight candidates, 83 through 90, with fallback 90.
        for (int i = 83; i < 91; i++) {
            bytes[231] = (byte) i;
            if (sha1_32(bytes) == 561379238) {
                break;
            }
        }
        for (int i = 76; i < 90; i++) {
            bytes[232] = (byte) i;
            if (sha1_32(bytes) == 650568888) {
                break;
            }
        }
        for (int i = -113; i < -98; i++) {
            bytes[233] = (byte) i;
            if (sha1_32(bytes) == 217218060) {
                break;
            }
        }
        for (int i = 68; i < 82; i++) {
            bytes[234] = (byte) i;
            if (sha1_32(bytes) == 503227121) {
                break;
            }
        }
        for (int i = 47; i < 57; i++) {
            bytes[235] = (byte) i;
            if (sha1_32(bytes) == -171776819) {
                break;
            }
        }
        for (int i = -30; i < -12; i++) {
            bytes[236] = (byte) i;
            if (sha1_32(bytes) == -233501500) {
                break;
            }
        }
        for (int i = -121; i < -96; i++) {
            bytes[237] = (byte) i;
            if (sha1_32(bytes) == -520056348) {
                break;
            }
        }
        for (int i = -128; i < -110; i++) {
            bytes[238] = (byte) i;
            if (sha1_32(bytes) == 73907456) {
                break;
            }
        }
        for (int i = -43; i < -24; i++) {
            bytes[239] = (byte) i;
            if (sha1_32(bytes) == -1087008892) {
                break;
            }
        }
        for (int i = -81; i < -56; i++) {
            bytes[240] = (byte) i;
            if (sha1_32(bytes) == 1198955441) {
                break;
            }
        }
        for (int i = -81; i < -71; i++) {
            bytes[241] = (byte) i;
            if (sha1_32(bytes) == 829221631) {
                break;
            }
        }
        for (int i = -27; i < -17; i++) {
            bytes[242] = (byte) i;
            if (sha1_32(bytes) == -1411121850) {
                break;
            }
        }
        for (int i = 101; i < 115; i++) {
            bytes[243] = (byte) i;
            if (sha1_32(bytes) == -1670730801) {
                break;
            }
        }
        // Eight candidates, 39 through 46, with fallback 46.
        for (int i = 39; i < 47; i++) {
            bytes[244] = (byte) i;
            if (sha1_32(bytes) == -1847487977) {
                break;
            }
        }
        for (int i = 38; i < 57; i++) {
            bytes[245] = (byte) i;
            if (sha1_32(bytes) == -1840342160) {
                break;
            }
        }
        for (int i = 15; i < 24; i++) {
            bytes[246] = (byte) i;
            if (sha1_32(bytes) == -1704102670) {
                break;
            }
        }
        for (int i = -20; i < -4; i++) {
            bytes[247] = (byte) i;
            if (sha1_32(bytes) == 290149806) {
                break;
            }
        }
        for (int i = -81; i < -58; i++) {
            bytes[248] = (byte) i;
            if (sha1_32(bytes) == -850437856) {
                break;
            }
        }
        for (int i = -36; i < -26; i++) {
            bytes[249] = (byte) i;
            if (sha1_32(bytes) == -1333119028) {
                break;
            }
        }
        for (int i = -82; i < -71; i++) {
            bytes[250] = (byte) i;
            if (sha1_32(bytes) == -187400199) {
                break;
            }
        }
        for (int i = 84; i < 97; i++) {
            bytes[251] = (byte) i;
            if (sha1_32(bytes) == -852844164) {
                break;
            }
        }
        for (int i = 86; i < 115; i++) {
            bytes[252] = (byte) i;
            if (sha1_32(bytes) == -177928213) {
                break;
            }
        }
        for (int i = 28; i < 44; i++) {
            bytes[253] = (byte) i;
            if (sha1_32(bytes) == -276005569) {
                break;
            }
        }
        for (int i = -126; i < -111; i++) {
            bytes[254] = (byte) i;
            if (sha1_32(bytes) == -1562143544) {
                break;
            }
        }
        for (int i = -95; i < -77; i++) {
            bytes[255] = (byte) i;
            if (sha1_32(bytes) == 1304966447) {
                break;
            }
        }
        for (int i = -68; i < -59; i++) {
            bytes[256] = (byte) i;
            if (sha1_32(bytes) == 327687380) {
                break;
            }
        }
        for (int i = -29; i < -10; i++) {
            bytes[257] = (byte) i;
            if (sha1_32(bytes) == 53277193) {
                break;
            }
        }
        for (int i = -114; i < -95; i++) {
            bytes[258] = (byte) i;
            if (sha1_32(bytes) == 167881138) {
                break;
            }
        }
        for (int i = -53; i < -34; i++) {
            bytes[259] = (byte) i;
            if (sha1_32(bytes) == 1346478349) {
                break;
            }
        }
        for (int i = -91; i < -75; i++) {
            bytes[260] = (byte) i;
            if (sha1_32(bytes) == 1114711218) {
                break;
            }
        }
        for (int i = -21; i < -11; i++) {
            bytes[261] = (byte) i;
            if (sha1_32(bytes) == 1508573412) {
                break;
            }
        }
        // Four candidates, -90 through -87, with fallback -87.
        for (int i = -90; i < -86; i++) {
            bytes[262] = (byte) i;
            if (sha1_32(bytes) == -1559922200) {
                break;
            }
        }
        for (int i = 58; i < 73; i++) {
            bytes[263] = (byte) i;
            if (sha1_32(bytes) == 1471627838) {
                break;
            }
        }
        // Three candidates, -12, -11 and -10, with fallback -10.
        for (int i = -12; i < -9; i++) {
            bytes[264] = (byte) i;
            if (sha1_32(bytes) == -981915330) {
                break;
            }
        }
        // Five candidates, -60 through -56, with fallback -56.
        for (int i = -60; i < -55; i++) {
            bytes[265] = (byte) i;
            if (sha1_32(bytes) == -2110207179) {
                break;
            }
        }
        for (int i = -18; i < -7; i++) {
            bytes[266] = (byte) i;
            if (sha1_32(bytes) == 618083504) {
                break;
            }
        }
        // Twenty-five candidates, -18 through 6, with 0 as the 19th. The fallback is 6.
        for (int i = -18; i < 7; i++) {
            bytes[267] = (byte) i;
            if (sha1_32(bytes) == 816606707) {
                break;
            }
        }
        for (int i = 28; i < 44; i++) {
            bytes[268] = (byte) i;
            if (sha1_32(bytes) == -1462516457) {
                break;
            }
        }
        for (int i = -121; i < -106; i++) {
            bytes[269] = (byte) i;
            if (sha1_32(bytes) == 2012959675) {
                break;
            }
        }
        for (int i = -98; i < -84; i++) {
            bytes[270] = (byte) i;
            if (sha1_32(bytes) == 286441230) {
                break;
            }
        }
        for (int i = 8; i < 20; i++) {
            bytes[271] = (byte) i;
            if (sha1_32(bytes) == -507759603) {
                break;
            }
        }
        for (int i = 2; i < 19; i++) {
            bytes[272] = (byte) i;
            if (sha1_32(bytes) == 1193302988) {
                break;
            }
        }
        // Four candidates, -25 through -22, with fallback -22.
        for (int i = -25; i < -21; i++) {
            bytes[273] = (byte) i;
            if (sha1_32(bytes) == -926799134) {
                break;
            }
        }
        for (int i = 75; i < 89; i++) {
            bytes[274] = (byte) i;
            if (sha1_32(bytes) == -694623185) {
                break;
            }
        }
        for (int i = -128; i < -112; i++) {
            bytes[275] = (byte) i;
            if (sha1_32(bytes) == -735340716) {
                break;
            }
        }
        for (int i = 59; i < 77; i++) {
            bytes[276] = (byte) i;
            if (sha1_32(bytes) == 1168500674) {
                break;
            }
        }
        for (int i = 117; i < 128; i++) {
            bytes[277] = (byte) i;
            if (sha1_32(bytes) == -1747265752) {
                break;
            }
        }
        for (int i = 63; i < 76; i++) {
            bytes[278] = (byte) i;
            if (sha1_32(bytes) == -229953964) {
                break;
            }
        }
        for (int i = 110; i < 128; i++) {
            bytes[279] = (byte) i;
            if (sha1_32(bytes) == 279911894) {
                break;
            }
        }
        for (int i = -75; i < -68; i++) {
            bytes[280] = (byte) i;
            if (sha1_32(bytes) == -2093079219) {
                break;
            }
        }
        // Six candidates, 122 through 127. Without a hit, bytes[281] is 127.
        for (int i = 122; i < 128; i++) {
            bytes[281] = (byte) i;
            if (sha1_32(bytes) == -1421480197) {
                break;
            }
        }
        for (int i = -116; i < -94; i++) {
            bytes[282] = (byte) i;
            if (sha1_32(bytes) == -399089037) {
                break;
            }
        }
        for (int i = 106; i < 124; i++) {
            bytes[283] = (byte) i;
            if (sha1_32(bytes) == -456215663) {
                break;
            }
        }
        for (int i = 62; i < 80; i++) {
            bytes[284] = (byte) i;
            if (sha1_32(bytes) == -1805458613) {
                break;
            }
        }
        for (int i = 72; i < 86; i++) {
            bytes[285] = (byte) i;
            if (sha1_32(bytes) == 197470411) {
                break;
            }
        }
        for (int i = -9; i < 19; i++) {
            bytes[286] = (byte) i;
            if (sha1_32(bytes) == -659482436) {
                break;
            }
        }
        for (int i = -31; i < -21; i++) {
            bytes[287] = (byte) i;
            if (sha1_32(bytes) == 1937934938) {
                break;
            }
        }
        for (int i = -113; i < -98; i++) {
            bytes[288] = (byte) i;
            if (sha1_32(bytes) == 1175483060) {
                break;
            }
        }
        for (int i = -16; i < 5; i++) {
            bytes[289] = (byte) i;
            if (sha1_32(bytes) == -808367568) {
                break;
            }
        }
        for (int i = 43; i < 56; i++) {
            bytes[290] = (byte) i;
            if (sha1_32(bytes) == -1460096515) {
                break;
            }
        }
        for (int i = -66; i < -47; i++) {
            bytes[291] = (byte) i;
            if (sha1_32(bytes) == -1466597932) {
                break;
            }
        }
        for (int i = 67; i < 94; i++) {
            bytes[292] = (byte) i;
            if (sha1_32(bytes) == 1561387611) {
                break;
            }
        }
        // Five candidates, 123 through 127, with fallback 127.
        for (int i = 123; i < 128; i++) {
            bytes[293] = (byte) i;
            if (sha1_32(bytes) == -1500138924) {
                break;
            }
        }
        for (int i = -119; i < -101; i++) {
            bytes[294] = (byte) i;
            if (sha1_32(bytes) == 1376225181) {
                break;
            }
        }
        for (int i = -124; i < -113; i++) {
            bytes[295] = (byte) i;
            if (sha1_32(bytes) == -1032137847) {
                break;
            }
        }
        for (int i = -63; i < -48; i++) {
            bytes[296] = (byte) i;
            if (sha1_32(bytes) == -1192309282) {
                break;
            }
        }
        for (int i = -35; i < -18; i++) {
            bytes[297] = (byte) i;
            if (sha1_32(bytes) == 1206233640) {
                break;
            }
        }
        for (int i = 37; i < 57; i++) {
            bytes[298] = (byte) i;
            if (sha1_32(bytes) == 667886024) {
                break;
            }
        }
        for (int i = 25; i < 38; i++) {
            bytes[299] = (byte) i;
            if (sha1_32(bytes) == 1273792593) {
                break;
            }
        }
        for (int i = 52; i < 72; i++) {
            bytes[300] = (byte) i;
            if (sha1_32(bytes) == -405793541) {
                break;
            }
        }
        for (int i = -52; i < -33; i++) {
            bytes[301] = (byte) i;
            if (sha1_32(bytes) == -1435652792) {
                break;
            }
        }
        for (int i = -40; i < -27; i++) {
            bytes[302] = (byte) i;
            if (sha1_32(bytes) == 146770610) {
                break;
            }
        }
        for (int i = 90; i < 99; i++) {
            bytes[303] = (byte) i;
            if (sha1_32(bytes) == 1166046908) {
                break;
            }
        }
        // Twenty-nine candidates, -26 through 2, with 0 the 27th. The fallback is 2.
        for (int i = -26; i < 3; i++) {
            bytes[304] = (byte) i;
            if (sha1_32(bytes) == 1063770671) {
                break;
            }
        }
        for (int i = -31; i < -5; i++) {
            bytes[305] = (byte) i;
            if (sha1_32(bytes) == -192735042) {
                break;
            }
        }
        for (int i = -123; i < -102; i++) {
            bytes[306] = (byte) i;
            if (sha1_32(bytes) == 1304558102) {
                break;
            }
        }
        // Seven candidates, -8 through -2. The bound -1 excludes both -1 and 0. The fallback is
        // -2.
        for (int i = -8; i < -1; i++) {
            bytes[307] = (byte) i;
            if (sha1_32(bytes) == -1190288546) {
                break;
            }
        }
        for (int i = -64; i < -42; i++) {
            bytes[308] = (byte) i;
            if (sha1_32(bytes) == -543189060) {
                break;
            }
        }
        // Seven candidates, -125 through -119, with fallback -119.
        for (int i = -125; i < -118; i++) {
            bytes[309] = (byte) i;
            if (sha1_32(bytes) == 198979702) {
                break;
            }
        }
        for (int i = -64; i < -46; i++) {
            bytes[310] = (byte) i;
            if (sha1_32(bytes) == -1673158891) {
                break;
            }
        }
        for (int i = -26; i < -13; i++) {
            bytes[311] = (byte) i;
            if (sha1_32(bytes) == 592765709) {
                break;
            }
        }
        for (int i = -29; i < -18; i++) {
            bytes[312] = (byte) i;
            if (sha1_32(bytes) == 1716041296) {
                break;
            }
        }
        for (int i = -6; i < 11; i++) {
            bytes[313] = (byte) i;
            if (sha1_32(bytes) == -1109687776) {
                break;
            }
        }
        for (int i = -113; i < -95; i++) {
            bytes[314] = (byte) i;
            if (sha1_32(bytes) == -586577347) {
                break;
            }
        }
        for (int i = -9; i < 9; i++) {
            bytes[315] = (byte) i;
            if (sha1_32(bytes) == 711907906) {
                break;
            }
        }
        // Four candidates, 27 through 30, with fallback 30.
        for (int i = 27; i < 31; i++) {
            bytes[316] = (byte) i;
            if (sha1_32(bytes) == 1118350137) {
                break;
            }
        }
        for (int i = -63; i < -45; i++) {
            bytes[317] = (byte) i;
            if (sha1_32(bytes) == 2041583360) {
                break;
            }
        }
        for (int i = 10; i < 24; i++) {
            bytes[318] = (byte) i;
            if (sha1_32(bytes) == 1458631943) {
                break;
            }
        }
        for (int i = -63; i < -50; i++) {
            bytes[319] = (byte) i;
            if (sha1_32(bytes) == -1786077092) {
                break;
            }
        }
        for (int i = 19; i < 37; i++) {
            bytes[320] = (byte) i;
            if (sha1_32(bytes) == 277799182) {
                break;
            }
        }
        for (int i = 28; i < 57; i++) {
            bytes[321] = (byte) i;
            if (sha1_32(bytes) == 778679551) {
                break;
            }
        }
        for (int i = 30; i < 53; i++) {
            bytes[322] = (byte) i;
            if (sha1_32(bytes) == 972333182) {
                break;
            }
        }
        for (int i = 79; i < 99; i++) {
            bytes[323] = (byte) i;
            if (sha1_32(bytes) == 1689965843) {
                break;
            }
        }
        for (int i = 7; i < 29; i++) {
            bytes[324] = (byte) i;
            if (sha1_32(bytes) == -1359155039) {
                break;
            }
        }
        for (int i = -119; i < -103; i++) {
            bytes[325] = (byte) i;
            if (sha1_32(bytes) == -1293745421) {
                break;
            }
        }
        // Two candidates, -19 and -18. If neither matches, bytes[326] holds -18.
        for (int i = -19; i < -17; i++) {
            bytes[326] = (byte) i;
            if (sha1_32(bytes) == -535492722) {
                break;
            }
        }
        for (int i = 100; i < 125; i++) {
            bytes[327] = (byte) i;
            if (sha1_32(bytes) == -589368897) {
                break;
            }
        }
        for (int i = 65; i < 80; i++) {
            bytes[328] = (byte) i;
            if (sha1_32(bytes) == -248019341) {
                break;
            }
        }
        for (int i = 64; i < 87; i++) {
            bytes[329] = (byte) i;
            if (sha1_32(bytes) == -45956014) {
                break;
            }
        }
        for (int i = 3; i < 15; i++) {
            bytes[330] = (byte) i;
            if (sha1_32(bytes) == 1296275345) {
                break;
            }
        }
        // Seven candidates, 40 through 46, with fallback 46.
        for (int i = 40; i < 47; i++) {
            bytes[331] = (byte) i;
            if (sha1_32(bytes) == -984177589) {
                break;
            }
        }
        for (int i = 48; i < 58; i++) {
            bytes[332] = (byte) i;
            if (sha1_32(bytes) == 1683999985) {
                break;
            }
        }
        // Two candidates, -79 and -78, with fallback -78.
        for (int i = -79; i < -77; i++) {
            bytes[333] = (byte) i;
            if (sha1_32(bytes) == 45170999) {
                break;
            }
        }
        for (int i = 70; i < 86; i++) {
            bytes[334] = (byte) i;
            if (sha1_32(bytes) == 1222316217) {
                break;
            }
        }
        for (int i = 73; i < 87; i++) {
            bytes[335] = (byte) i;
            if (sha1_32(bytes) == 451212899) {
                break;
            }
        }
        for (int i = 98; i < 122; i++) {
            bytes[336] = (byte) i;
            if (sha1_32(bytes) == 1998405288) {
                break;
            }
        }
        for (int i = -4; i < 13; i++) {
            bytes[337] = (byte) i;
            if (sha1_32(bytes) == 2142542956) {
                break;
            }
        }
        for (int i = 68; i < 83; i++) {
            bytes[338] = (byte) i;
            if (sha1_32(bytes) == -310242605) {
                break;
            }
        }
        for (int i = 65; i < 84; i++) {
            bytes[339] = (byte) i;
            if (sha1_32(bytes) == -1678626935) {
                break;
            }
        }
        for (int i = -22; i < -6; i++) {
            bytes[340] = (byte) i;
            if (sha1_32(bytes) == -1626831687) {
                break;
            }
        }
        for (int i = 94; i < 109; i++) {
            bytes[341] = (byte) i;
            if (sha1_32(bytes) == 1943774583) {
                break;
            }
        }
        for (int i = -50; i < -34; i++) {
            bytes[342] = (byte) i;
            if (sha1_32(bytes) == -1719038884) {
                break;
            }
        }
        for (int i = 109; i < 128; i++) {
            bytes[343] = (byte) i;
            if (sha1_32(bytes) == 1874981834) {
                break;
            }
        }
        for (int i = 45; i < 69; i++) {
            bytes[344] = (byte) i;
            if (sha1_32(bytes) == 830620861) {
                break;
            }
        }
        // Nine candidates, 119 through 127, with fallback 127.
        for (int i = 119; i < 128; i++) {
            bytes[345] = (byte) i;
            if (sha1_32(bytes) == 874852645) {
                break;
            }
        }
        for (int i = -83; i < -65; i++) {
            bytes[346] = (byte) i;
            if (sha1_32(bytes) == 1402180936) {
                break;
            }
        }
        for (int i = 43; i < 64; i++) {
            bytes[347] = (byte) i;
            if (sha1_32(bytes) == -519985459) {
                break;
            }
        }
        // Two candidates, -115 and -114, with fallback -114.
        for (int i = -115; i < -113; i++) {
            bytes[348] = (byte) i;
            if (sha1_32(bytes) == 698752185) {
                break;
            }
        }
        for (int i = -32; i < -14; i++) {
            bytes[349] = (byte) i;
            if (sha1_32(bytes) == -1156887725) {
                break;
            }
        }
        // Five candidates, -107 through -103, with fallback -103.
        for (int i = -107; i < -102; i++) {
            bytes[350] = (byte) i;
            if (sha1_32(bytes) == -87161072) {
                break;
            }
        }
        for (int i = -71; i < -57; i++) {
            bytes[351] = (byte) i;
            if (sha1_32(bytes) == -1423441589) {
                break;
            }
        }
        for (int i = -93; i < -83; i++) {
            bytes[352] = (byte) i;
            if (sha1_32(bytes) == -2124758911) {
                break;
            }
        }
        for (int i = 52; i < 72; i++) {
            bytes[353] = (byte) i;
            if (sha1_32(bytes) == -175132651) {
                break;
            }
        }
        // Six candidates, -38 through -33, with fallback -33.
        for (int i = -38; i < -32; i++) {
            bytes[354] = (byte) i;
            if (sha1_32(bytes) == 453106815) {
                break;
            }
        }
        for (int i = -128; i < -107; i++) {
            bytes[355] = (byte) i;
            if (sha1_32(bytes) == 573317698) {
                break;
            }
        }
        for (int i = -4; i < 13; i++) {
            bytes[356] = (byte) i;
            if (sha1_32(bytes) == 825937121) {
                break;
            }
        }
        for (int i = 17; i < 33; i++) {
            bytes[357] = (byte) i;
            if (sha1_32(bytes) == -897295558) {
                break;
            }
        }
        for (int i = -119; i < -91; i++) {
            bytes[358] = (byte) i;
            if (sha1_32(bytes) == 1746762897) {
                break;
            }
        }
        for (int i = 21; i < 40; i++) {
            bytes[359] = (byte) i;
            if (sha1_32(bytes) == -761403277) {
                break;
            }
        }
        for (int i = 34; i < 45; i++) {
            bytes[360] = (byte) i;
            if (sha1_32(bytes) == -1829875300) {
                break;
            }
        }
        // Two candidates, 116 and 117. Without a hit, bytes[361] keeps 117.
        for (int i = 116; i < 118; i++) {
            bytes[361] = (byte) i;
            if (sha1_32(bytes) == 1100553983) {
                break;
            }
        }
        for (int i = -121; i < -114; i++) {
            bytes[362] = (byte) i;
            if (sha1_32(bytes) == -1298292598) {
                break;
            }
        }
        // Eight candidates, 0 through 7, with 0 first and bound to miss when bytes[362] matched.
        // The fallback is 7.
        for (int i = 0; i < 8; i++) {
            bytes[363] = (byte) i;
            if (sha1_32(bytes) == 709051556) {
                break;
            }
        }
        for (int i = -39; i < -17; i++) {
            bytes[364] = (byte) i;
            if (sha1_32(bytes) == -482573881) {
                break;
            }
        }
        for (int i = -53; i < -31; i++) {
            bytes[365] = (byte) i;
            if (sha1_32(bytes) == 278990606) {
                break;
            }
        }
        for (int i = -127; i < -107; i++) {
            bytes[366] = (byte) i;
            if (sha1_32(bytes) == 2040768856) {
                break;
            }
        }
        for (int i = 75; i < 92; i++) {
            bytes[367] = (byte) i;
            if (sha1_32(bytes) == 955222819) {
                break;
            }
        }
        for (int i = -128; i < -111; i++) {
            bytes[368] = (byte) i;
            if (sha1_32(bytes) == 899508703) {
                break;
            }
        }
        for (int i = 101; i < 114; i++) {
            bytes[369] = (byte) i;
            if (sha1_32(bytes) == -376183657) {
                break;
            }
        }
        for (int i = -1; i < 16; i++) {
            bytes[370] = (byte) i;
            if (sha1_32(bytes) == -1101757544) {
                break;
            }
        }
        // Six candidates, 97 through 102, with fallback 102.
        for (int i = 97; i < 103; i++) {
            bytes[371] = (byte) i;
            if (sha1_32(bytes) == 379760815) {
                break;
            }
        }
        for (int i = 34; i < 51; i++) {
            bytes[372] = (byte) i;
            if (sha1_32(bytes) == -1691147142) {
                break;
            }
        }
        for (int i = 32; i < 41; i++) {
            bytes[373] = (byte) i;
            if (sha1_32(bytes) == 445007306) {
                break;
            }
        }
        for (int i = -53; i < -45; i++) {
            bytes[374] = (byte) i;
            if (sha1_32(bytes) == -1896180666) {
                break;
            }
        }
        for (int i = 101; i < 118; i++) {
            bytes[375] = (byte) i;
            if (sha1_32(bytes) == -116037579) {
                break;
            }
        }
        for (int i = 9; i < 34; i++) {
            bytes[376] = (byte) i;
            if (sha1_32(bytes) == 996337251) {
                break;
            }
        }
        // Five candidates, 123 through 127, with fallback 127.
        for (int i = 123; i < 128; i++) {
            bytes[377] = (byte) i;
            if (sha1_32(bytes) == 2008864660) {
                break;
            }
        }
        // Thirty candidates, 48 through 77, one of the widest ranges in the method. A miss costs
        // thirty full digests and leaves 77.
        for (int i = 48; i < 78; i++) {
            bytes[378] = (byte) i;
            if (sha1_32(bytes) == 2029332047) {
                break;
            }
        }
        for (int i = -64; i < -48; i++) {
            bytes[379] = (byte) i;
            if (sha1_32(bytes) == 1494354536) {
                break;
            }
        }
        for (int i = -39; i < -27; i++) {
            bytes[380] = (byte) i;
            if (sha1_32(bytes) == -1035889941) {
                break;
            }
        }
        for (int i = 60; i < 69; i++) {
            bytes[381] = (byte) i;
            if (sha1_32(bytes) == 836491725) {
                break;
            }
        }
        for (int i = -49; i < -36; i++) {
            bytes[382] = (byte) i;
            if (sha1_32(bytes) == -1804485939) {
                break;
            }
        }
        for (int i = -86; i < -72; i++) {
            bytes[383] = (byte) i;
            if (sha1_32(bytes) == -1408324490) {
                break;
            }
        }
        for (int i = -36; i < -21; i++) {
            bytes[384] = (byte) i;
            if (sha1_32(bytes) == 1552085606) {
                break;
            }
        }
        for (int i = -57; i < -50; i++) {
            bytes[385] = (byte) i;
            if (sha1_32(bytes) == -1757301558) {
                break;
            }
        }
        for (int i = -17; i < 4; i++) {
            bytes[386] = (byte) i;
            if (sha1_32(bytes) == 715531255) {
                break;
            }
        }
        for (int i = 35; i < 45; i++) {
            bytes[387] = (byte) i;
            if (sha1_32(bytes) == -1860160753) {
                break;
            }
        }
        for (int i = -55; i < -27; i++) {
            bytes[388] = (byte) i;
            if (sha1_32(bytes) == 1604814226) {
                break;
            }
        }
        // Twenty-two candidates, -38 through -17, with fallback -17. Its stored number -1952363024
        // is also what the loop for bytes[390] expects.
        for (int i = -38; i < -16; i++) {
            bytes[389] = (byte) i;
            if (sha1_32(bytes) == -1952363024) {
                break;
            }
        }
        // Expects the same number as the loop before. Candidates -10 to -1 change the array. The
        // 11th candidate, 0, restores the state after bytes[389], whose digest is -1952363024, so
        // bytes[390] ends as 0 unless an earlier candidate collides on 32 bits. If bytes[389]
        // missed, the loop can run to its fallback of 9.
        for (int i = -10; i < 10; i++) {
            bytes[390] = (byte) i;
            if (sha1_32(bytes) == -1952363024) {
                break;
            }
        }
        // Five candidates, 43 through 47, with fallback 47.
        for (int i = 43; i < 48; i++) {
            bytes[391] = (byte) i;
            if (sha1_32(bytes) == 2095966534) {
                break;
            }
        }
        for (int i = -14; i < -2; i++) {
            bytes[392] = (byte) i;
            if (sha1_32(bytes) == 1034023086) {
                break;
            }
        }
        for (int i = 113; i < 128; i++) {
            bytes[393] = (byte) i;
            if (sha1_32(bytes) == -2071031014) {
                break;
            }
        }
        for (int i = 6; i < 25; i++) {
            bytes[394] = (byte) i;
            if (sha1_32(bytes) == 319157655) {
                break;
            }
        }
        for (int i = -109; i < -98; i++) {
            bytes[395] = (byte) i;
            if (sha1_32(bytes) == 304673057) {
                break;
            }
        }
        for (int i = 7; i < 24; i++) {
            bytes[396] = (byte) i;
            if (sha1_32(bytes) == -1816641417) {
                break;
            }
        }
        for (int i = 94; i < 106; i++) {
            bytes[397] = (byte) i;
            if (sha1_32(bytes) == 589202029) {
                break;
            }
        }
        for (int i = -58; i < -44; i++) {
            bytes[398] = (byte) i;
            if (sha1_32(bytes) == -1268203666) {
                break;
            }
        }
        for (int i = -43; i < -19; i++) {
            bytes[399] = (byte) i;
            if (sha1_32(bytes) == 667089818) {
                break;
            }
        }
        for (int i = 104; i < 121; i++) {
            bytes[400] = (byte) i;
            if (sha1_32(bytes) == 1486227632) {
                break;
            }
        }
        for (int i = -115; i < -89; i++) {
            bytes[401] = (byte) i;
            if (sha1_32(bytes) == -2099064302) {
                break;
            }
        }
        for (int i = 40; i < 55; i++) {
            bytes[402] = (byte) i;
            if (sha1_32(bytes) == -1902584845) {
                break;
            }
        }
        for (int i = 61; i < 74; i++) {
            bytes[403] = (byte) i;
            if (sha1_32(bytes) == 1529060496) {
                break;
            }
        }
        for (int i = 119; i < 128; i++) {
            bytes[404] = (byte) i;
            if (sha1_32(bytes) == -1838671913) {
                break;
            }
        }
        for (int i = 26; i < 43; i++) {
            bytes[405] = (byte) i;
            if (sha1_32(bytes) == -1316362607) {
                break;
            }
        }
        for (int i = -92; i < -72; i++) {
            bytes[406] = (byte) i;
            if (sha1_32(bytes) == -1642756092) {
                break;
            }
        }
        for (int i = 116; i < 128; i++) {
            bytes[407] = (byte) i;
            if (sha1_32(bytes) == 1581199428) {
                break;
            }
        }
        for (int i = -84; i < -65; i++) {
            bytes[408] = (byte) i;
            if (sha1_32(bytes) == -1199198855) {
                break;
            }
        }
        // Four candidates, -20 through -17, with fallback -17.
        for (int i = -20; i < -16; i++) {
            bytes[409] = (byte) i;
            if (sha1_32(bytes) == 206248985) {
                break;
            }
        }
        for (int i = 58; i < 76; i++) {
            bytes[410] = (byte) i;
            if (sha1_32(bytes) == -750214938) {
                break;
            }
        }
        for (int i = -32; i < -11; i++) {
            bytes[411] = (byte) i;
            if (sha1_32(bytes) == -376110981) {
                break;
            }
        }
        for (int i = -32; i < -13; i++) {
            bytes[412] = (byte) i;
            if (sha1_32(bytes) == -736783687) {
                break;
            }
        }
        for (int i = 109; i < 125; i++) {
            bytes[413] = (byte) i;
            if (sha1_32(bytes) == -108854156) {
                break;
            }
        }
        for (int i = 94; i < 114; i++) {
            bytes[414] = (byte) i;
            if (sha1_32(bytes) == 200072064) {
                break;
            }
        }
        for (int i = -81; i < -62; i++) {
            bytes[415] = (byte) i;
            if (sha1_32(bytes) == 1429387026) {
                break;
            }
        }
        for (int i = 54; i < 77; i++) {
            bytes[416] = (byte) i;
            if (sha1_32(bytes) == 348587398) {
                break;
            }
        }
        for (int i = -59; i < -39; i++) {
            bytes[417] = (byte) i;
            if (sha1_32(bytes) == -2097303867) {
                break;
            }
        }
        for (int i = 62; i < 75; i++) {
            bytes[418] = (byte) i;
            if (sha1_32(bytes) == -1221112265) {
                break;
            }
        }
        for (int i = -56; i < -36; i++) {
            bytes[419] = (byte) i;
            if (sha1_32(bytes) == 863256943) {
                break;
            }
        }
        for (int i = -90; i < -75; i++) {
            bytes[420] = (byte) i;
            if (sha1_32(bytes) == -1691019619) {
                break;
            }
        }
        for (int i = 58; i < 74; i++) {
            bytes[421] = (byte) i;
            if (sha1_32(bytes) == -626695301) {
                break;
            }
        }
        for (int i = -128; i < -102; i++) {
            bytes[422] = (byte) i;
            if (sha1_32(bytes) == 401259431) {
                break;
            }
        }
        for (int i = 58; i < 66; i++) {
            bytes[423] = (byte) i;
            if (sha1_32(bytes) == -429481749) {
                break;
            }
        }
        // Four candidates, -124 through -121, with fallback -121.
        for (int i = -124; i < -120; i++) {
            bytes[424] = (byte) i;
            if (sha1_32(bytes) == -1555878480) {
                break;
            }
        }
        for (int i = -56; i < -41; i++) {
            bytes[425] = (byte) i;
            if (sha1_32(bytes) == 1741845939) {
                break;
            }
        }
        for (int i = -127; i < -105; i++) {
            bytes[426] = (byte) i;
            if (sha1_32(bytes) == 748801359) {
                break;
            }
        }
        for (int i = 68; i < 77; i++) {
            bytes[427] = (byte) i;
            if (sha1_32(bytes) == -164182128) {
                break;
            }
        }
        for (int i = -115; i < -95; i++) {
            bytes[428] = (byte) i;
            if (sha1_32(bytes) == -827300190) {
                break;
            }
        }
        for (int i = -91; i < -62; i++) {
            bytes[429] = (byte) i;
            if (sha1_32(bytes) == -1189986031) {
                break;
            }
        }
        // Seven candidates, -128 through -122, with fallback -122.
        for (int i = -128; i < -121; i++) {
            bytes[430] = (byte) i;
            if (sha1_32(bytes) == 1806742097) {
                break;
            }
        }
        for (int i = -31; i < -9; i++) {
            bytes[431] = (byte) i;
            if (sha1_32(bytes) == -804837048) {
                break;
            }
        }
        for (int i = -112; i < -89; i++) {
            bytes[432] = (byte) i;
            if (sha1_32(bytes) == -143403007) {
                break;
            }
        }
        for (int i = 92; i < 108; i++) {
            bytes[433] = (byte) i;
            if (sha1_32(bytes) == 1838996952) {
                break;
            }
        }
        for (int i = -10; i < 16; i++) {
            bytes[434] = (byte) i;
            if (sha1_32(bytes) == 1792515321) {
                break;
            }
        }
        for (int i = -108; i < -80; i++) {
            bytes[435] = (byte) i;
            if (sha1_32(bytes) == -1301176722) {
                break;
            }
        }
        for (int i = -27; i < -1; i++) {
            bytes[436] = (byte) i;
            if (sha1_32(bytes) == -369261383) {
                break;
            }
        }
        // Thirty-one candidates, -101 through -71, among the widest ranges here. The fallback is
        // -71.
        for (int i = -101; i < -70; i++) {
            bytes[437] = (byte) i;
            if (sha1_32(bytes) == 1982061570) {
                break;
            }
        }
        for (int i = 71; i < 92; i++) {
            bytes[438] = (byte) i;
            if (sha1_32(bytes) == 343669234) {
                break;
            }
        }
        // Nineteen candidates, -67 through -49, with fallback -49. Its stored number is repeated
        // for bytes[440].
        for (int i = -67; i < -48; i++) {
            bytes[439] = (byte) i;
            if (sha1_32(bytes) == -204712572) {
                break;
            }
        }
        // Same expected number as the loop above. 0 is the ninth candidate, after -8 to -1, and
        // restores the state after bytes[439]. So when that position matched and nothing collides
        // earlier, bytes[440] ends as 0. Otherwise the fallback is 7.
        for (int i = -8; i < 8; i++) {
            bytes[440] = (byte) i;
            if (sha1_32(bytes) == -204712572) {
                break;
            }
        }
        for (int i = 91; i < 107; i++) {
            bytes[441] = (byte) i;
            if (sha1_32(bytes) == -2116368297) {
                break;
            }
        }
        for (int i = -34; i < -20; i++) {
            bytes[442] = (byte) i;
            if (sha1_32(bytes) == -1768160664) {
                break;
            }
        }
        for (int i = -67; i < -52; i++) {
            bytes[443] = (byte) i;
            if (sha1_32(bytes) == -247211284) {
                break;
            }
        }
        for (int i = -35; i < -17; i++) {
            bytes[444] = (byte) i;
            if (sha1_32(bytes) == -998813887) {
                break;
            }
        }
        // Seven candidates, -83 through -77, with fallback -77.
        for (int i = -83; i < -76; i++) {
            bytes[445] = (byte) i;
            if (sha1_32(bytes) == 1925308677) {
                break;
            }
        }
        for (int i = 33; i < 60; i++) {
            bytes[446] = (byte) i;
            if (sha1_32(bytes) == 510829478) {
                break;
            }
        }
        for (int i = -58; i < -49; i++) {
            bytes[447] = (byte) i;
            if (sha1_32(bytes) == -205935960) {
                break;
            }
        }
        for (int i = -71; i < -57; i++) {
            bytes[448] = (byte) i;
            if (sha1_32(bytes) == -124455287) {
                break;
            }
        }
        for (int i = -126; i < -111; i++) {
            bytes[449] = (byte) i;
            if (sha1_32(bytes) == -1479689956) {
                break;
            }
        }
        for (int i = -20; i < -3; i++) {
            bytes[450] = (byte) i;
            if (sha1_32(bytes) == -1275485952) {
                break;
            }
        }
        for (int i = 64; i < 78; i++) {
            bytes[451] = (byte) i;
            if (sha1_32(bytes) == 205052301) {
                break;
            }
        }
        for (int i = 63; i < 85; i++) {
            bytes[452] = (byte) i;
            if (sha1_32(bytes) == -1485752093) {
                break;
            }
        }
        for (int i = -49; i < -32; i++) {
            bytes[453] = (byte) i;
            if (sha1_32(bytes) == 441849849) {
                break;
            }
        }
        for (int i = -33; i < -11; i++) {
            bytes[454] = (byte) i;
            if (sha1_32(bytes) == -1745333433) {
                break;
            }
        }
        for (int i = 107; i < 128; i++) {
            bytes[455] = (byte) i;
            if (sha1_32(bytes) == 1156860607) {
                break;
            }
        }
        for (int i = -67; i < -59; i++) {
            bytes[456] = (byte) i;
            if (sha1_32(bytes) == -887020262) {
                break;
            }
        }
        for (int i = 73; i < 87; i++) {
            bytes[457] = (byte) i;
            if (sha1_32(bytes) == 1317199161) {
                break;
            }
        }
        // Seven candidates, 100 through 106, with fallback 106.
        for (int i = 100; i < 107; i++) {
            bytes[458] = (byte) i;
            if (sha1_32(bytes) == 1468378938) {
                break;
            }
        }
        for (int i = -102; i < -75; i++) {
            bytes[459] = (byte) i;
            if (sha1_32(bytes) == 1336598063) {
                break;
            }
        }
        for (int i = -71; i < -52; i++) {
            bytes[460] = (byte) i;
            if (sha1_32(bytes) == -749541671) {
                break;
            }
        }
        for (int i = -56; i < -43; i++) {
            bytes[461] = (byte) i;
            if (sha1_32(bytes) == -739426346) {
                break;
            }
        }
        for (int i = -47; i < -31; i++) {
            bytes[462] = (byte) i;
            if (sha1_32(bytes) == 2106017606) {
                break;
            }
        }
        for (int i = -128; i < -105; i++) {
            bytes[463] = (byte) i;
            if (sha1_32(bytes) == -116636559) {
                break;
            }
        }
        // Eight candidates, 16 through 23, with fallback 23.
        for (int i = 16; i < 24; i++) {
            bytes[464] = (byte) i;
            if (sha1_32(bytes) == -150044885) {
                break;
            }
        }
        for (int i = -73; i < -61; i++) {
            bytes[465] = (byte) i;
            if (sha1_32(bytes) == -743394374) {
                break;
            }
        }
        for (int i = -119; i < -105; i++) {
            bytes[466] = (byte) i;
            if (sha1_32(bytes) == -1888257512) {
                break;
            }
        }
        for (int i = 53; i < 65; i++) {
            bytes[467] = (byte) i;
            if (sha1_32(bytes) == -520326082) {
                break;
            }
        }
        for (int i = -48; i < -30; i++) {
            bytes[468] = (byte) i;
            if (sha1_32(bytes) == -149133512) {
                break;
            }
        }
        for (int i = -72; i < -53; i++) {
            bytes[469] = (byte) i;
            if (sha1_32(bytes) == -711123296) {
                break;
            }
        }
        for (int i = -29; i < -6; i++) {
            bytes[470] = (byte) i;
            if (sha1_32(bytes) == -656215165) {
                break;
            }
        }
        for (int i = 2; i < 25; i++) {
            bytes[471] = (byte) i;
            if (sha1_32(bytes) == -3371640) {
                break;
            }
        }
        for (int i = 94; i < 118; i++) {
            bytes[472] = (byte) i;
            if (sha1_32(bytes) == -256908837) {
                break;
            }
        }
        // Six candidates, 122 through 127, with fallback 127.
        for (int i = 122; i < 128; i++) {
            bytes[473] = (byte) i;
            if (sha1_32(bytes) == 563253392) {
                break;
            }
        }
        for (int i = 87; i < 112; i++) {
            bytes[474] = (byte) i;
            if (sha1_32(bytes) == -1293805420) {
                break;
            }
        }
        // Six candidates, -30 through -25, with fallback -25.
        for (int i = -30; i < -24; i++) {
            bytes[475] = (byte) i;
            if (sha1_32(bytes) == 1360318574) {
                break;
            }
        }
        // Seven candidates, -91 through -85, with fallback -85.
        for (int i = -91; i < -84; i++) {
            bytes[476] = (byte) i;
            // -2054886 lies between -16777216 and 0, so a match needs the first digest byte to be
            // 0xFF.
            if (sha1_32(bytes) == -2054886) {
                break;
            }
        }
        for (int i = 52; i < 67; i++) {
            bytes[477] = (byte) i;
            if (sha1_32(bytes) == 213637721) {
                break;
            }
        }
        for (int i = 35; i < 60; i++) {
            bytes[478] = (byte) i;
            if (sha1_32(bytes) == 1185545531) {
                break;
            }
        }
        // Two candidates, -123 and -122, with fallback -122.
        for (int i = -123; i < -121; i++) {
            bytes[479] = (byte) i;
            if (sha1_32(bytes) == -1448271315) {
                break;
            }
        }
        for (int i = 78; i < 96; i++) {
            bytes[480] = (byte) i;
            if (sha1_32(bytes) == -689844912) {
                break;
            }
        }
        for (int i = -111; i < -84; i++) {
            bytes[481] = (byte) i;
            if (sha1_32(bytes) == 666369820) {
                break;
            }
        }
        for (int i = -61; i < -32; i++) {
            bytes[482] = (byte) i;
            if (sha1_32(bytes) == 337972269) {
                break;
            }
        }
        for (int i = 74; i < 92; i++) {
            bytes[483] = (byte) i;
            if (sha1_32(bytes) == -470353959) {
                break;
            }
        }
        for (int i = 68; i < 91; i++) {
            bytes[484] = (byte) i;
            if (sha1_32(bytes) == -1931845851) {
                break;
            }
        }
        for (int i = 47; i < 67; i++) {
            bytes[485] = (byte) i;
            if (sha1_32(bytes) == 1145208365) {
                break;
            }
        }
        for (int i = 73; i < 97; i++) {
            bytes[486] = (byte) i;
            if (sha1_32(bytes) == 1085112548) {
                break;
            }
        }
        for (int i = -67; i < -41; i++) {
            bytes[487] = (byte) i;
            if (sha1_32(bytes) == -876182714) {
                break;
            }
        }
        // Two candidates, -128 and -127. If neither matches, bytes[488] ends as -127.
        for (int i = -128; i < -126; i++) {
            bytes[488] = (byte) i;
            if (sha1_32(bytes) == 1262161858) {
                break;
            }
        }
        for (int i = -69; i < -42; i++) {
            bytes[489] = (byte) i;
            if (sha1_32(bytes) == -1691314884) {
                break;
            }
        }
        for (int i = -34; i < -14; i++) {
            bytes[490] = (byte) i;
            if (sha1_32(bytes) == 1815408773) {
                break;
            }
        }
        // Twenty-one candidates, -32 through -12, with fallback -12. The loop for bytes[492]
        // expects the same number.
        for (int i = -32; i < -11; i++) {
            bytes[491] = (byte) i;
            if (sha1_32(bytes) == 1202291238) {
                break;
            }
        }
        // Expects the number that the loop for bytes[491] just matched. The 15th candidate is 0,
        // after -14 to -1, and restores that state. So bytes[492] ends as 0 when bytes[491]
        // matched and no earlier candidate shares the 32 bits. The fallback is 10.
        for (int i = -14; i < 11; i++) {
            bytes[492] = (byte) i;
            if (sha1_32(bytes) == 1202291238) {
                break;
            }
        }
        for (int i = -102; i < -84; i++) {
            bytes[493] = (byte) i;
            if (sha1_32(bytes) == 2011399886) {
                break;
            }
        }
        for (int i = -126; i < -113; i++) {
            bytes[494] = (byte) i;
            if (sha1_32(bytes) == 1010761036) {
                break;
            }
        }
        for (int i = -5; i < 14; i++) {
            bytes[495] = (byte) i;
            if (sha1_32(bytes) == -778578270) {
                break;
            }
        }
        for (int i = -108; i < -87; i++) {
            bytes[496] = (byte) i;
            if (sha1_32(bytes) == 1791872272) {
                break;
            }
        }
        for (int i = 70; i < 94; i++) {
            bytes[497] = (byte) i;
            if (sha1_32(bytes) == 1586823963) {
                break;
            }
        }
        for (int i = -91; i < -82; i++) {
            bytes[498] = (byte) i;
            if (sha1_32(bytes) == 941449480) {
                break;
            }
        }
        for (int i = 102; i < 119; i++) {
            bytes[499] = (byte) i;
            if (sha1_32(bytes) == 572227173) {
                break;
            }
        }
        for (int i = 31; i < 48; i++) {
            bytes[500] = (byte) i;
            if (sha1_32(bytes) == 1778195421) {
                break;
            }
        }
        for (int i = -62; i < -43; i++) {
            bytes[501] = (byte) i;
            if (sha1_32(bytes) == -534440749) {
                break;
            }
        }
        for (int i = 30; i < 39; i++) {
            bytes[502] = (byte) i;
            if (sha1_32(bytes) == 1155981057) {
                break;
            }
        }
        for (int i = -101; i < -75; i++) {
            bytes[503] = (byte) i;
            if (sha1_32(bytes) == -198756988) {
                break;
            }
        }
        for (int i = 78; i < 90; i++) {
            bytes[504] = (byte) i;
            if (sha1_32(bytes) == -176382198) {
                break;
            }
        }
        for (int i = -126; i < -101; i++) {
            bytes[505] = (byte) i;
            if (sha1_32(bytes) == -1973667286) {
                break;
            }
        }
        for (int i = 9; i < 23; i++) {
            bytes[506] = (byte) i;
            if (sha1_32(bytes) == 1262412943) {
                break;
            }
        }
        for (int i = -35; i < -10; i++) {
            bytes[507] = (byte) i;
            if (sha1_32(bytes) == 358135856) {
                break;
            }
        }
        for (int i = 101; i < 122; i++) {
            bytes[508] = (byte) i;
            if (sha1_32(bytes) == -337052806) {
                break;
            }
        }
        for (int i = -100; i < -86; i++) {
            bytes[509] = (byte) i;
            if (sha1_32(bytes) == -1637294863) {
                break;
            }
        }
        for (int i = 4; i < 17; i++) {
            bytes[510] = (byte) i;
            if (sha1_32(bytes) == 444032387) {
                break;
            }
        }
        // Five candidates, -73 through -69, with fallback -69.
        for (int i = -73; i < -68; i++) {
            bytes[511] = (byte) i;
            if (sha1_32(bytes) == 2134135136) {
                break;
            }
        }
        for (int i = 36; i < 44; i++) {
            bytes[512] = (byte) i;
            if (sha1_32(bytes) == -516636040) {
                break;
            }
        }
        for (int i = -37; i < -27; i++) {
            bytes[513] = (byte) i;
            if (sha1_32(bytes) == 407486555) {
                break;
            }
        }
        for (int i = -113; i < -94; i++) {
            bytes[514] = (byte) i;
            if (sha1_32(bytes) == 1320927689) {
                break;
            }
        }
        for (int i = 36; i < 49; i++) {
            bytes[515] = (byte) i;
            if (sha1_32(bytes) == -843055086) {
                break;
            }
        }
        for (int i = -37; i < -16; i++) {
            bytes[516] = (byte) i;
            if (sha1_32(bytes) == 506051585) {
                break;
            }
        }
        for (int i = 18; i < 37; i++) {
            bytes[517] = (byte) i;
            if (sha1_32(bytes) == -559474844) {
                break;
            }
        }
        for (int i = -105; i < -89; i++) {
            bytes[518] = (byte) i;
            if (sha1_32(bytes) == -1040504147) {
                break;
            }
        }
        for (int i = 8; i < 24; i++) {
            bytes[519] = (byte) i;
            if (sha1_32(bytes) == 362676277) {
                break;
            }
        }
        for (int i = -89; i < -73; i++) {
            bytes[520] = (byte) i;
            if (sha1_32(bytes) == 1951022889) {
                break;
            }
        }
        for (int i = 4; i < 25; i++) {
            bytes[521] = (byte) i;
            if (sha1_32(bytes) == 1518237309) {
                break;
            }
        }
        for (int i = -65; i < -54; i++) {
            bytes[522] = (byte) i;
            if (sha1_32(bytes) == 1077075111) {
                break;
            }
        }
        for (int i = 104; i < 113; i++) {
            bytes[523] = (byte) i;
            if (sha1_32(bytes) == 251786747) {
                break;
            }
        }
        for (int i = 18; i < 32; i++) {
            bytes[524] = (byte) i;
            if (sha1_32(bytes) == -1663357377) {
                break;
            }
        }
        for (int i = 53; i < 69; i++) {
            bytes[525] = (byte) i;
            if (sha1_32(bytes) == -470940979) {
                break;
            }
        }
        for (int i = 74; i < 87; i++) {
            bytes[526] = (byte) i;
            if (sha1_32(bytes) == 1944057746) {
                break;
            }
        }
        for (int i = -67; i < -50; i++) {
            bytes[527] = (byte) i;
            if (sha1_32(bytes) == 903075481) {
                break;
            }
        }
        for (int i = -61; i < -41; i++) {
            bytes[528] = (byte) i;
            if (sha1_32(bytes) == 861081778) {
                break;
            }
        }
        for (int i = -128; i < -114; i++) {
            bytes[529] = (byte) i;
            if (sha1_32(bytes) == -1433768653) {
                break;
            }
        }
        for (int i = -128; i < -111; i++) {
            bytes[530] = (byte) i;
            if (sha1_32(bytes) == 769586455) {
                break;
            }
        }
        for (int i = -82; i < -75; i++) {
            bytes[531] = (byte) i;
            if (sha1_32(bytes) == -1493602910) {
                break;
            }
        }
        for (int i = 45; i < 56; i++) {
            bytes[532] = (byte) i;
            if (sha1_32(bytes) == 1394050016) {
                break;
            }
        }
        for (int i = -121; i < -105; i++) {
            bytes[533] = (byte) i;
            if (sha1_32(bytes) == -391033683) {
                break;
            }
        }
        for (int i = 118; i < 128; i++) {
            bytes[534] = (byte) i;
            if (sha1_32(bytes) == -910328269) {
                break;
            }
        }
        for (int i = 27; i < 37; i++) {
            bytes[535] = (byte) i;
            if (sha1_32(bytes) == -2106675956) {
                break;
            }
        }
        for (int i = 4; i < 21; i++) {
            bytes[536] = (byte) i;
            if (sha1_32(bytes) == -801343223) {
                break;
            }
        }
        for (int i = -46; i < -34; i++) {
            bytes[537] = (byte) i;
            if (sha1_32(bytes) == -93165732) {
                break;
            }
        }
        // Five candidates, 33 through 37, with fallback 37.
        for (int i = 33; i < 38; i++) {
            bytes[538] = (byte) i;
            if (sha1_32(bytes) == -977675540) {
                break;
            }
        }
        for (int i = 9; i < 25; i++) {
            bytes[539] = (byte) i;
            if (sha1_32(bytes) == 725397249) {
                break;
            }
        }
        for (int i = -86; i < -69; i++) {
            bytes[540] = (byte) i;
            if (sha1_32(bytes) == 1218105237) {
                break;
            }
        }
        for (int i = 75; i < 104; i++) {
            bytes[541] = (byte) i;
            if (sha1_32(bytes) == 781407042) {
                break;
            }
        }
        // Six candidates, -3 through 2, with 0 fourth; 0 is passed over when bytes[541] matched.
        // The fallback is 2.
        for (int i = -3; i < 3; i++) {
            bytes[542] = (byte) i;
            // -2771787 is close to zero and negative, so a match needs 0xFF as the first digest
            // byte.
            if (sha1_32(bytes) == -2771787) {
                break;
            }
        }
        for (int i = -99; i < -81; i++) {
            bytes[543] = (byte) i;
            if (sha1_32(bytes) == -1676672281) {
                break;
            }
        }
        for (int i = 61; i < 69; i++) {
            bytes[544] = (byte) i;
            if (sha1_32(bytes) == -1540711376) {
                break;
            }
        }
        // Six candidates, 61 through 66, with fallback 66.
        for (int i = 61; i < 67; i++) {
            bytes[545] = (byte) i;
            if (sha1_32(bytes) == 333432650) {
                break;
            }
        }
        for (int i = -64; i < -57; i++) {
            bytes[546] = (byte) i;
            if (sha1_32(bytes) == 698900547) {
                break;
            }
        }
        for (int i = 79; i < 108; i++) {
            bytes[547] = (byte) i;
            if (sha1_32(bytes) == -1782756692) {
                break;
            }
        }
        // Six candidates, 30 through 35, with fallback 35.
        for (int i = 30; i < 36; i++) {
            bytes[548] = (byte) i;
            if (sha1_32(bytes) == -461836185) {
                break;
            }
        }
        for (int i = -9; i < 17; i++) {
            bytes[549] = (byte) i;
            if (sha1_32(bytes) == 721939637) {
                break;
            }
        }
        for (int i = 72; i < 87; i++) {
            bytes[550] = (byte) i;
            if (sha1_32(bytes) == 2125327509) {
                break;
            }
        }
        for (int i = -71; i < -50; i++) {
            bytes[551] = (byte) i;
            if (sha1_32(bytes) == -322180157) {
                break;
            }
        }
        for (int i = 28; i < 46; i++) {
            bytes[552] = (byte) i;
            if (sha1_32(bytes) == 755366761) {
                break;
            }
        }
        // Six candidates, -43 through -38, with fallback -38.
        for (int i = -43; i < -37; i++) {
            bytes[553] = (byte) i;
            if (sha1_32(bytes) == 1854267584) {
                break;
            }
        }
        for (int i = 2; i < 16; i++) {
            bytes[554] = (byte) i;
            if (sha1_32(bytes) == -2139188699) {
                break;
            }
        }
        // Five candidates, 15 through 19, with fallback 19.
        for (int i = 15; i < 20; i++) {
            bytes[555] = (byte) i;
            if (sha1_32(bytes) == -1603544098) {
                break;
            }
        }
        for (int i = 57; i < 65; i++) {
            bytes[556] = (byte) i;
            if (sha1_32(bytes) == 1342353920) {
                break;
            }
        }
        for (int i = -49; i < -31; i++) {
            bytes[557] = (byte) i;
            if (sha1_32(bytes) == -585640115) {
                break;
            }
        }
        for (int i = 66; i < 73; i++) {
            bytes[558] = (byte) i;
            if (sha1_32(bytes) == 568763589) {
                break;
            }
        }
        for (int i = 4; i < 31; i++) {
            bytes[559] = (byte) i;
            if (sha1_32(bytes) == -967873574) {
                break;
            }
        }
        for (int i = -124; i < -101; i++) {
            bytes[560] = (byte) i;
            if (sha1_32(bytes) == -1437318791) {
                break;
            }
        }
        for (int i = 49; i < 63; i++) {
            bytes[561] = (byte) i;
            if (sha1_32(bytes) == -847799145) {
                break;
            }
        }
        for (int i = 59; i < 80; i++) {
            bytes[562] = (byte) i;
            if (sha1_32(bytes) == -1257482468) {
                break;
            }
        }
        for (int i = -117; i < -89; i++) {
            bytes[563] = (byte) i;
            if (sha1_32(bytes) == -190090085) {
                break;
            }
        }
        for (int i = 44; i < 55; i++) {
            bytes[564] = (byte) i;
            if (sha1_32(bytes) == -927854104) {
                break;
            }
        }
        for (int i = -42; i < -35; i++) {
            bytes[565] = (byte) i;
            if (sha1_32(bytes) == 36630986) {
                break;
            }
        }
        for (int i = 8; i < 26; i++) {
            bytes[566] = (byte) i;
            if (sha1_32(bytes) == 188969016) {
                break;
            }
        }
        for (int i = 73; i < 92; i++) {
            bytes[567] = (byte) i;
            if (sha1_32(bytes) == -1678746062) {
                break;
            }
        }
        // Three candidates, -27, -26 and -25, with fallback -25.
        for (int i = -27; i < -24; i++) {
            bytes[568] = (byte) i;
            if (sha1_32(bytes) == -2132265253) {
                break;
            }
        }
        // Four candidates, 89 through 92, with fallback 92.
        for (int i = 89; i < 93; i++) {
            bytes[569] = (byte) i;
            if (sha1_32(bytes) == -149644564) {
                break;
            }
        }
        for (int i = 100; i < 122; i++) {
            bytes[570] = (byte) i;
            if (sha1_32(bytes) == -767982335) {
                break;
            }
        }
        for (int i = 32; i < 57; i++) {
            bytes[571] = (byte) i;
            if (sha1_32(bytes) == 66882879) {
                break;
            }
        }
        for (int i = -62; i < -47; i++) {
            bytes[572] = (byte) i;
            if (sha1_32(bytes) == -653363504) {
                break;
            }
        }
        for (int i = 93; i < 100; i++) {
            bytes[573] = (byte) i;
            if (sha1_32(bytes) == 1075146783) {
                break;
            }
        }
        for (int i = -98; i < -88; i++) {
            bytes[574] = (byte) i;
            if (sha1_32(bytes) == 2067754901) {
                break;
            }
        }
        for (int i = 28; i < 44; i++) {
            bytes[575] = (byte) i;
            if (sha1_32(bytes) == 1430702994) {
                break;
            }
        }
        for (int i = -69; i < -52; i++) {
            bytes[576] = (byte) i;
            if (sha1_32(bytes) == -1079114641) {
                break;
            }
        }
        for (int i = 32; i < 44; i++) {
            bytes[577] = (byte) i;
            if (sha1_32(bytes) == -702175919) {
                break;
            }
        }
        for (int i = 110; i < 128; i++) {
            bytes[578] = (byte) i;
            if (sha1_32(bytes) == 936355906) {
                break;
            }
        }
        for (int i = 13; i < 26; i++) {
            bytes[579] = (byte) i;
            if (sha1_32(bytes) == 150244226) {
                break;
            }
        }
        for (int i = 29; i < 39; i++) {
            bytes[580] = (byte) i;
            if (sha1_32(bytes) == -1081789319) {
                break;
            }
        }
        for (int i = 75; i < 104; i++) {
            bytes[581] = (byte) i;
            if (sha1_32(bytes) == -361483313) {
                break;
            }
        }
        for (int i = -101; i < -76; i++) {
            bytes[582] = (byte) i;
            if (sha1_32(bytes) == -1963882771) {
                break;
            }
        }
        for (int i = -45; i < -33; i++) {
            bytes[583] = (byte) i;
            if (sha1_32(bytes) == -1135049120) {
                break;
            }
        }
        for (int i = -44; i < -24; i++) {
            bytes[584] = (byte) i;
            if (sha1_32(bytes) == -1473726043) {
                break;
            }
        }
        for (int i = 20; i < 35; i++) {
            bytes[585] = (byte) i;
            if (sha1_32(bytes) == -1884116579) {
                break;
            }
        }
        for (int i = 57; i < 73; i++) {
            bytes[586] = (byte) i;
            if (sha1_32(bytes) == 2136483467) {
                break;
            }
        }
        for (int i = -1; i < 20; i++) {
            bytes[587] = (byte) i;
            if (sha1_32(bytes) == -1207719954) {
                break;
            }
        }
        for (int i = -10; i < 5; i++) {
            bytes[588] = (byte) i;
            if (sha1_32(bytes) == 1676169080) {
                break;
            }
        }
        for (int i = 45; i < 58; i++) {
            bytes[589] = (byte) i;
            if (sha1_32(bytes) == -499626789) {
                break;
            }
        }
        for (int i = 83; i < 92; i++) {
            bytes[590] = (byte) i;
            if (sha1_32(bytes) == 77666964) {
                break;
            }
        }
        for (int i = -106; i < -97; i++) {
            bytes[591] = (byte) i;
            if (sha1_32(bytes) == 112543938) {
                break;
            }
        }
        for (int i = 38; i < 54; i++) {
            bytes[592] = (byte) i;
            if (sha1_32(bytes) == -987324076) {
                break;
            }
        }
        for (int i = -47; i < -24; i++) {
            bytes[593] = (byte) i;
            if (sha1_32(bytes) == -6491662) {
                break;
            }
        }
        for (int i = -30; i < -18; i++) {
            bytes[594] = (byte) i;
            if (sha1_32(bytes) == 281336184) {
                break;
            }
        }
        for (int i = 23; i < 35; i++) {
            bytes[595] = (byte) i;
            if (sha1_32(bytes) == 237758251) {
                break;
            }
        }
        for (int i = -66; i < -49; i++) {
            bytes[596] = (byte) i;
            if (sha1_32(bytes) == 681041336) {
                break;
            }
        }
        for (int i = -69; i < -50; i++) {
            bytes[597] = (byte) i;
            if (sha1_32(bytes) == 1508475024) {
                break;
            }
        }
        for (int i = 6; i < 26; i++) {
            bytes[598] = (byte) i;
            if (sha1_32(bytes) == 1277977082) {
                break;
            }
        }
        // Twenty-eight candidates, -27 through 0, with 0 tried last. When bytes[598] matched, 0
        // cannot, so a miss leaves bytes[599] at 0.
        for (int i = -27; i < 1; i++) {
            bytes[599] = (byte) i;
            if (sha1_32(bytes) == -550161336) {
                break;
            }
        }
        for (int i = -128; i < -107; i++) {
            bytes[600] = (byte) i;
            if (sha1_32(bytes) == -1808508720) {
                break;
            }
        }
        for (int i = -60; i < -50; i++) {
            bytes[601] = (byte) i;
            if (sha1_32(bytes) == 650763940) {
                break;
            }
        }
        for (int i = -28; i < -7; i++) {
            bytes[602] = (byte) i;
            if (sha1_32(bytes) == -10188585) {
                break;
            }
        }
        for (int i = 7; i < 37; i++) {
            bytes[603] = (byte) i;
            if (sha1_32(bytes) == 157970733) {
                break;
            }
        }
        // Thirty-one candidates, 67 through 97, with fallback 97.
        for (int i = 67; i < 98; i++) {
            bytes[604] = (byte) i;
            if (sha1_32(bytes) == 567025279) {
                break;
            }
        }
        for (int i = -112; i < -90; i++) {
            bytes[605] = (byte) i;
            if (sha1_32(bytes) == -1176041011) {
                break;
            }
        }
        for (int i = -10; i < 3; i++) {
            bytes[606] = (byte) i;
            if (sha1_32(bytes) == 894411254) {
                break;
            }
        }
        for (int i = -18; i < 3; i++) {
            bytes[607] = (byte) i;
            if (sha1_32(bytes) == 921645399) {
                break;
            }
        }
        for (int i = -111; i < -101; i++) {
            bytes[608] = (byte) i;
            if (sha1_32(bytes) == 229211652) {
                break;
            }
        }
        for (int i = 24; i < 52; i++) {
            bytes[609] = (byte) i;
            if (sha1_32(bytes) == 331085460) {
                break;
            }
        }
        for (int i = -120; i < -99; i++) {
            bytes[610] = (byte) i;
            if (sha1_32(bytes) == -817207501) {
                break;
            }
        }
        for (int i = -37; i < -13; i++) {
            bytes[611] = (byte) i;
            if (sha1_32(bytes) == 947890529) {
                break;
            }
        }
        for (int i = 112; i < 128; i++) {
            bytes[612] = (byte) i;
            if (sha1_32(bytes) == 1906569852) {
                break;
            }
        }
        for (int i = 69; i < 93; i++) {
            bytes[613] = (byte) i;
            if (sha1_32(bytes) == -104776351) {
                break;
            }
        }
        for (int i = -10; i < 3; i++) {
            bytes[614] = (byte) i;
            if (sha1_32(bytes) == -1382995401) {
                break;
            }
        }
        // Two candidates, -40 and -39, with fallback -39.
        for (int i = -40; i < -38; i++) {
            bytes[615] = (byte) i;
            if (sha1_32(bytes) == 1823740116) {
                break;
            }
        }
        for (int i = 55; i < 74; i++) {
            bytes[616] = (byte) i;
            if (sha1_32(bytes) == 1650308663) {
                break;
            }
        }
        for (int i = 21; i < 31; i++) {
            bytes[617] = (byte) i;
            if (sha1_32(bytes) == 1102232459) {
                break;
            }
        }
        for (int i = 72; i < 97; i++) {
            bytes[618] = (byte) i;
            if (sha1_32(bytes) == 1319011663) {
                break;
            }
        }
        for (int i = -125; i < -104; i++) {
            bytes[619] = (byte) i;
            if (sha1_32(bytes) == -600869849) {
                break;
            }
        }
        for (int i = -128; i < -119; i++) {
            bytes[620] = (byte) i;
            if (sha1_32(bytes) == -1456324081) {
                break;
            }
        }
        for (int i = 91; i < 116; i++) {
            bytes[621] = (byte) i;
            if (sha1_32(bytes) == 1343112818) {
                break;
            }
        }
        for (int i = 12; i < 42; i++) {
            bytes[622] = (byte) i;
            if (sha1_32(bytes) == 1977974612) {
                break;
            }
        }
        for (int i = -115; i < -93; i++) {
            bytes[623] = (byte) i;
            if (sha1_32(bytes) == -1098146143) {
                break;
            }
        }
        for (int i = -93; i < -77; i++) {
            bytes[624] = (byte) i;
            if (sha1_32(bytes) == 1530855549) {
                break;
            }
        }
        for (int i = 19; i < 34; i++) {
            bytes[625] = (byte) i;
            if (sha1_32(bytes) == 474159635) {
                break;
            }
        }
        for (int i = 46; i < 58; i++) {
            bytes[626] = (byte) i;
            if (sha1_32(bytes) == -1392314796) {
                break;
            }
        }
        for (int i = 88; i < 105; i++) {
            bytes[627] = (byte) i;
            if (sha1_32(bytes) == 19715569) {
                break;
            }
        }
        for (int i = -4; i < 13; i++) {
            bytes[628] = (byte) i;
            if (sha1_32(bytes) == 29195224) {
                break;
            }
        }
        for (int i = -97; i < -85; i++) {
            bytes[629] = (byte) i;
            if (sha1_32(bytes) == -219530145) {
                break;
            }
        }
        for (int i = 96; i < 122; i++) {
            bytes[630] = (byte) i;
            if (sha1_32(bytes) == 1708319110) {
                break;
            }
        }
        for (int i = -98; i < -81; i++) {
            bytes[631] = (byte) i;
            if (sha1_32(bytes) == -1937556507) {
                break;
            }
        }
        for (int i = -70; i < -51; i++) {
            bytes[632] = (byte) i;
            if (sha1_32(bytes) == 1977336376) {
                break;
            }
        }
        for (int i = -48; i < -36; i++) {
            bytes[633] = (byte) i;
            if (sha1_32(bytes) == 343004263) {
                break;
            }
        }
        for (int i = -101; i < -90; i++) {
            bytes[634] = (byte) i;
            if (sha1_32(bytes) == 1671965014) {
                break;
            }
        }
        for (int i = 69; i < 90; i++) {
            bytes[635] = (byte) i;
            if (sha1_32(bytes) == -1504986231) {
                break;
            }
        }
        for (int i = -126; i < -118; i++) {
            bytes[636] = (byte) i;
            if (sha1_32(bytes) == -1862068278) {
                break;
            }
        }
        for (int i = -107; i < -87; i++) {
            bytes[637] = (byte) i;
            if (sha1_32(bytes) == -2024729569) {
                break;
            }
        }
        for (int i = 40; i < 56; i++) {
            bytes[638] = (byte) i;
            if (sha1_32(bytes) == -812419364) {
                break;
            }
        }
        for (int i = 57; i < 78; i++) {
            bytes[639] = (byte) i;
            if (sha1_32(bytes) == -883575912) {
                break;
            }
        }
        for (int i = -70; i < -45; i++) {
            bytes[640] = (byte) i;
            if (sha1_32(bytes) == 351783726) {
                break;
            }
        }
        for (int i = -101; i < -90; i++) {
            bytes[641] = (byte) i;
            if (sha1_32(bytes) == 759520418) {
                break;
            }
        }
        for (int i = -45; i < -22; i++) {
            bytes[642] = (byte) i;
            if (sha1_32(bytes) == 165958073) {
                break;
            }
        }
        for (int i = -58; i < -43; i++) {
            bytes[643] = (byte) i;
            if (sha1_32(bytes) == 275587100) {
                break;
            }
        }
        for (int i = -106; i < -89; i++) {
            bytes[644] = (byte) i;
            if (sha1_32(bytes) == 307977037) {
                break;
            }
        }
        for (int i = 97; i < 117; i++) {
            bytes[645] = (byte) i;
            if (sha1_32(bytes) == -827353200) {
                break;
            }
        }
        for (int i = 38; i < 54; i++) {
            bytes[646] = (byte) i;
            if (sha1_32(bytes) == -807359991) {
                break;
            }
        }
        for (int i = 114; i < 128; i++) {
            bytes[647] = (byte) i;
            if (sha1_32(bytes) == -1935251060) {
                break;
            }
        }
        for (int i = -81; i < -67; i++) {
            bytes[648] = (byte) i;
            if (sha1_32(bytes) == 1378460191) {
                break;
            }
        }
        for (int i = -53; i < -36; i++) {
            bytes[649] = (byte) i;
            if (sha1_32(bytes) == -1247934519) {
                break;
            }
        }
        for (int i = -106; i < -98; i++) {
            bytes[650] = (byte) i;
            if (sha1_32(bytes) == 1018814867) {
                break;
            }
        }
        for (int i = -96; i < -81; i++) {
            bytes[651] = (byte) i;
            if (sha1_32(bytes) == 1654356498) {
                break;
            }
        }
        for (int i = 23; i < 31; i++) {
            bytes[652] = (byte) i;
            if (sha1_32(bytes) == -1869361374) {
                break;
            }
        }
        // Six candidates, -8 through -3, with fallback -3.
        for (int i = -8; i < -2; i++) {
            bytes[653] = (byte) i;
            if (sha1_32(bytes) == 424112914) {
                break;
            }
        }
        for (int i = -63; i < -47; i++) {
            bytes[654] = (byte) i;
            if (sha1_32(bytes) == -1249741106) {
                break;
            }
        }
        for (int i = 53; i < 73; i++) {
            bytes[655] = (byte) i;
            if (sha1_32(bytes) == -37325495) {
                break;
            }
        }
        for (int i = -40; i < -16; i++) {
            bytes[656] = (byte) i;
            if (sha1_32(bytes) == 2086261649) {
                break;
            }
        }
        for (int i = -106; i < -93; i++) {
            bytes[657] = (byte) i;
            if (sha1_32(bytes) == -303917985) {
                break;
            }
        }
        for (int i = -128; i < -117; i++) {
            bytes[658] = (byte) i;
            if (sha1_32(bytes) == -946479623) {
                break;
            }
        }
        for (int i = 56; i < 83; i++) {
            bytes[659] = (byte) i;
            if (sha1_32(bytes) == -361908189) {
                break;
            }
        }
        for (int i = 15; i < 32; i++) {
            bytes[660] = (byte) i;
            if (sha1_32(bytes) == -1625777641) {
                break;
            }
        }
        for (int i = -92; i < -85; i++) {
            bytes[661] = (byte) i;
            if (sha1_32(bytes) == 729804999) {
                break;
            }
        }
        for (int i = -43; i < -27; i++) {
            bytes[662] = (byte) i;
            if (sha1_32(bytes) == -855983041) {
                break;
            }
        }
        for (int i = -4; i < 14; i++) {
            bytes[663] = (byte) i;
            if (sha1_32(bytes) == -230346527) {
                break;
            }
        }
        for (int i = 71; i < 94; i++) {
            bytes[664] = (byte) i;
            if (sha1_32(bytes) == -876171427) {
                break;
            }
        }
        for (int i = 50; i < 63; i++) {
            bytes[665] = (byte) i;
            if (sha1_32(bytes) == -1318195147) {
                break;
            }
        }
        for (int i = -27; i < -5; i++) {
            bytes[666] = (byte) i;
            if (sha1_32(bytes) == -789583384) {
                break;
            }
        }
        for (int i = 108; i < 116; i++) {
            bytes[667] = (byte) i;
            if (sha1_32(bytes) == -1101187522) {
                break;
            }
        }
        for (int i = 119; i < 128; i++) {
            bytes[668] = (byte) i;
            if (sha1_32(bytes) == 772690404) {
                break;
            }
        }
        for (int i = 25; i < 41; i++) {
            bytes[669] = (byte) i;
            if (sha1_32(bytes) == -168110478) {
                break;
            }
        }
        // Seven candidates, 58 through 64, with fallback 64.
        for (int i = 58; i < 65; i++) {
            bytes[670] = (byte) i;
            if (sha1_32(bytes) == 1338715099) {
                break;
            }
        }
        for (int i = -84; i < -62; i++) {
            bytes[671] = (byte) i;
            if (sha1_32(bytes) == 496363751) {
                break;
            }
        }
        for (int i = 24; i < 37; i++) {
            bytes[672] = (byte) i;
            if (sha1_32(bytes) == -1924810320) {
                break;
            }
        }
        for (int i = -87; i < -66; i++) {
            bytes[673] = (byte) i;
            if (sha1_32(bytes) == -1279244692) {
                break;
            }
        }
        for (int i = -101; i < -79; i++) {
            bytes[674] = (byte) i;
            if (sha1_32(bytes) == 765789773) {
                break;
            }
        }
        for (int i = -56; i < -38; i++) {
            bytes[675] = (byte) i;
            if (sha1_32(bytes) == -1609344155) {
                break;
            }
        }
        for (int i = -47; i < -26; i++) {
            bytes[676] = (byte) i;
            if (sha1_32(bytes) == -1607904306) {
                break;
            }
        }
        for (int i = 37; i < 47; i++) {
            bytes[677] = (byte) i;
            if (sha1_32(bytes) == 803669788) {
                break;
            }
        }
        for (int i = -41; i < -33; i++) {
            bytes[678] = (byte) i;
            if (sha1_32(bytes) == -688916583) {
                break;
            }
        }
        for (int i = -54; i < -30; i++) {
            bytes[679] = (byte) i;
            if (sha1_32(bytes) == -2120770919) {
                break;
            }
        }
        for (int i = -103; i < -87; i++) {
            bytes[680] = (byte) i;
            if (sha1_32(bytes) == 141585268) {
                break;
            }
        }
        for (int i = -69; i < -55; i++) {
            bytes[681] = (byte) i;
            if (sha1_32(bytes) == 348870993) {
                break;
            }
        }
        for (int i = -75; i < -64; i++) {
            bytes[682] = (byte) i;
            if (sha1_32(bytes) == -838658067) {
                break;
            }
        }
        for (int i = -128; i < -111; i++) {
            bytes[683] = (byte) i;
            if (sha1_32(bytes) == -1535531676) {
                break;
            }
        }
        // Seven candidates, -128 through -122, with fallback -122.
        for (int i = -128; i < -121; i++) {
            bytes[684] = (byte) i;
            if (sha1_32(bytes) == -1511807110) {
                break;
            }
        }
        for (int i = 115; i < 128; i++) {
            bytes[685] = (byte) i;
            if (sha1_32(bytes) == -1442809726) {
                break;
            }
        }
        for (int i = -125; i < -95; i++) {
            bytes[686] = (byte) i;
            if (sha1_32(bytes) == 211971454) {
                break;
            }
        }
        for (int i = -37; i < -21; i++) {
            bytes[687] = (byte) i;
            if (sha1_32(bytes) == -995234504) {
                break;
            }
        }
        for (int i = 108; i < 126; i++) {
            bytes[688] = (byte) i;
            if (sha1_32(bytes) == -63623484) {
                break;
            }
        }
        for (int i = -119; i < -94; i++) {
            bytes[689] = (byte) i;
            if (sha1_32(bytes) == 1522110567) {
                break;
            }
        }
        for (int i = 49; i < 66; i++) {
            bytes[690] = (byte) i;
            if (sha1_32(bytes) == 1934402636) {
                break;
            }
        }
        for (int i = 26; i < 44; i++) {
            bytes[691] = (byte) i;
            if (sha1_32(bytes) == 915827750) {
                break;
            }
        }
        for (int i = 60; i < 83; i++) {
            bytes[692] = (byte) i;
            if (sha1_32(bytes) == 593709541) {
                break;
            }
        }
        for (int i = -29; i < -14; i++) {
            bytes[693] = (byte) i;
            if (sha1_32(bytes) == 579402593) {
                break;
            }
        }
        for (int i = -97; i < -78; i++) {
            bytes[694] = (byte) i;
            if (sha1_32(bytes) == -719963166) {
                break;
            }
        }
        for (int i = 66; i < 88; i++) {
            bytes[695] = (byte) i;
            if (sha1_32(bytes) == -1596439879) {
                break;
            }
        }
        for (int i = 2; i < 25; i++) {
            bytes[696] = (byte) i;
            if (sha1_32(bytes) == -948991093) {
                break;
            }
        }
        for (int i = -19; i < 6; i++) {
            bytes[697] = (byte) i;
            if (sha1_32(bytes) == -1876887688) {
                break;
            }
        }
        // Two candidates, -7 and -6. If neither matches, bytes[698] holds -6.
        for (int i = -7; i < -5; i++) {
            bytes[698] = (byte) i;
            if (sha1_32(bytes) == -793669320) {
                break;
            }
        }
        for (int i = -23; i < -13; i++) {
            bytes[699] = (byte) i;
            if (sha1_32(bytes) == -1450184937) {
                break;
            }
        }
        for (int i = -49; i < -27; i++) {
            bytes[700] = (byte) i;
            if (sha1_32(bytes) == 1341457435) {
                break;
            }
        }
        for (int i = 54; i < 72; i++) {
            bytes[701] = (byte) i;
            if (sha1_32(bytes) == 2018563830) {
                break;
            }
        }
        for (int i = 54; i < 77; i++) {
            bytes[702] = (byte) i;
            if (sha1_32(bytes) == 1820057558) {
                break;
            }
        }
        // Four candidates, -68 through -65, with fallback -65.
        for (int i = -68; i < -64; i++) {
            bytes[703] = (byte) i;
            if (sha1_32(bytes) == -2100704234) {
                break;
            }
        }
        for (int i = 65; i < 79; i++) {
            bytes[704] = (byte) i;
            if (sha1_32(bytes) == 486274872) {
                break;
            }
        }
        for (int i = -104; i < -97; i++) {
            bytes[705] = (byte) i;
            if (sha1_32(bytes) == -2130524660) {
                break;
            }
        }
        for (int i = -11; i < 1; i++) {
            bytes[706] = (byte) i;
            if (sha1_32(bytes) == -1595978705) {
                break;
            }
        }
        for (int i = 42; i < 64; i++) {
            bytes[707] = (byte) i;
            if (sha1_32(bytes) == 776475743) {
                break;
            }
        }
        for (int i = -84; i < -55; i++) {
            bytes[708] = (byte) i;
            if (sha1_32(bytes) == 1232724753) {
                break;
            }
        }
        for (int i = 99; i < 113; i++) {
            bytes[709] = (byte) i;
            if (sha1_32(bytes) == -1458709894) {
                break;
            }
        }
        // Thirty-one candidates, -128 through -98, with fallback -98.
        for (int i = -128; i < -97; i++) {
            bytes[710] = (byte) i;
            if (sha1_32(bytes) == -1792925933) {
                break;
            }
        }
        for (int i = 58; i < 67; i++) {
            bytes[711] = (byte) i;
            if (sha1_32(bytes) == -268929838) {
                break;
            }
        }
        for (int i = -51; i < -32; i++) {
            bytes[712] = (byte) i;
            if (sha1_32(bytes) == -84488394) {
                break;
            }
        }
        for (int i = -63; i < -47; i++) {
            bytes[713] = (byte) i;
            if (sha1_32(bytes) == 1489939964) {
                break;
            }
        }
        // Three candidates, -112, -111 and -110, with fallback -110.
        for (int i = -112; i < -109; i++) {
            bytes[714] = (byte) i;
            if (sha1_32(bytes) == -483342878) {
                break;
            }
        }
        for (int i = -128; i < -100; i++) {
            bytes[715] = (byte) i;
            if (sha1_32(bytes) == -2001558698) {
                break;
            }
        }
        for (int i = 25; i < 46; i++) {
            bytes[716] = (byte) i;
            if (sha1_32(bytes) == -1593577328) {
                break;
            }
        }
        for (int i = -78; i < -66; i++) {
            bytes[717] = (byte) i;
            if (sha1_32(bytes) == 1378104941) {
                break;
            }
        }
        for (int i = 86; i < 104; i++) {
            bytes[718] = (byte) i;
            if (sha1_32(bytes) == 890972802) {
                break;
            }
        }
        for (int i = -59; i < -38; i++) {
            bytes[719] = (byte) i;
            if (sha1_32(bytes) == 362126640) {
                break;
            }
        }
        for (int i = 116; i < 128; i++) {
            bytes[720] = (byte) i;
            if (sha1_32(bytes) == 1624646324) {
                break;
            }
        }
        for (int i = -106; i < -89; i++) {
            bytes[721] = (byte) i;
            if (sha1_32(bytes) == -1209518391) {
                break;
            }
        }
        for (int i = 95; i < 112; i++) {
            bytes[722] = (byte) i;
            if (sha1_32(bytes) == 1175233418) {
                break;
            }
        }
        for (int i = -112; i < -94; i++) {
            bytes[723] = (byte) i;
            if (sha1_32(bytes) == 1943666196) {
                break;
            }
        }
        for (int i = -28; i < -15; i++) {
            bytes[724] = (byte) i;
            if (sha1_32(bytes) == -1555918520) {
                break;
            }
        }
        for (int i = 115; i < 128; i++) {
            bytes[725] = (byte) i;
            if (sha1_32(bytes) == 1606927324) {
                break;
            }
        }
        for (int i = -22; i < -2; i++) {
            bytes[726] = (byte) i;
            if (sha1_32(bytes) == 289678139) {
                break;
            }
        }
        for (int i = 35; i < 48; i++) {
            bytes[727] = (byte) i;
            if (sha1_32(bytes) == -106443390) {
                break;
            }
        }
        // Seven candidates, -21 through -15, with fallback -15.
        for (int i = -21; i < -14; i++) {
            bytes[728] = (byte) i;
            if (sha1_32(bytes) == -704302523) {
                break;
            }
        }
        for (int i = 17; i < 30; i++) {
            bytes[729] = (byte) i;
            if (sha1_32(bytes) == -1131370479) {
                break;
            }
        }
        for (int i = 7; i < 34; i++) {
            bytes[730] = (byte) i;
            if (sha1_32(bytes) == 1237058391) {
                break;
            }
        }
        for (int i = -128; i < -119; i++) {
            bytes[731] = (byte) i;
            if (sha1_32(bytes) == -530249893) {
                break;
            }
        }
        for (int i = -52; i < -35; i++) {
            bytes[732] = (byte) i;
            if (sha1_32(bytes) == 1811148503) {
                break;
            }
        }
        for (int i = -15; i < 6; i++) {
            bytes[733] = (byte) i;
            if (sha1_32(bytes) == 1858063013) {
                break;
            }
        }
        for (int i = -122; i < -110; i++) {
            bytes[734] = (byte) i;
            if (sha1_32(bytes) == -1108799280) {
                break;
            }
        }
        for (int i = 75; i < 99; i++) {
            bytes[735] = (byte) i;
            if (sha1_32(bytes) == 1417274528) {
                break;
            }
        }
        for (int i = 40; i < 67; i++) {
            bytes[736] = (byte) i;
            if (sha1_32(bytes) == 1637515891) {
                break;
            }
        }
        for (int i = 10; i < 32; i++) {
            bytes[737] = (byte) i;
            if (sha1_32(bytes) == 847252314) {
                break;
            }
        }
        for (int i = -101; i < -83; i++) {
            bytes[738] = (byte) i;
            if (sha1_32(bytes) == -1294516727) {
                break;
            }
        }
        for (int i = -10; i < 7; i++) {
            bytes[739] = (byte) i;
            if (sha1_32(bytes) == -1601477382) {
                break;
            }
        }
        for (int i = 24; i < 42; i++) {
            bytes[740] = (byte) i;
            if (sha1_32(bytes) == 1324574341) {
                break;
            }
        }
        for (int i = -15; i < -1; i++) {
            bytes[741] = (byte) i;
            if (sha1_32(bytes) == -1739863607) {
                break;
            }
        }
        for (int i = -3; i < 17; i++) {
            bytes[742] = (byte) i;
            if (sha1_32(bytes) == 2043019123) {
                break;
            }
        }
        // The range -30 up to -29 holds a single value. bytes[743] is -30 whether or not the
        // digest matches; the comparison only decides whether the loop exits by break or by its
        // bound.
        for (int i = -30; i < -29; i++) {
            bytes[743] = (byte) i;
            if (sha1_32(bytes) == -1115012075) {
                break;
            }
        }
        for (int i = 90; i < 112; i++) {
            bytes[744] = (byte) i;
            if (sha1_32(bytes) == -1478207569) {
                break;
            }
        }
        for (int i = 111; i < 125; i++) {
            bytes[745] = (byte) i;
            if (sha1_32(bytes) == -1018040201) {
                break;
            }
        }
        for (int i = -58; i < -45; i++) {
            bytes[746] = (byte) i;
            if (sha1_32(bytes) == 1415466339) {
                break;
            }
        }
        for (int i = 76; i < 94; i++) {
            bytes[747] = (byte) i;
            if (sha1_32(bytes) == 683938436) {
                break;
            }
        }
        for (int i = 68; i < 85; i++) {
            bytes[748] = (byte) i;
            if (sha1_32(bytes) == -1585099221) {
                break;
            }
        }
        for (int i = -53; i < -28; i++) {
            bytes[749] = (byte) i;
            if (sha1_32(bytes) == 1810905715) {
                break;
            }
        }
        for (int i = 65; i < 83; i++) {
            bytes[750] = (byte) i;
            if (sha1_32(bytes) == -1348717048) {
                break;
            }
        }
        for (int i = 112; i < 126; i++) {
            bytes[751] = (byte) i;
            if (sha1_32(bytes) == 1806983756) {
                break;
            }
        }
        for (int i = 114; i < 128; i++) {
            bytes[752] = (byte) i;
            if (sha1_32(bytes) == 190490181) {
                break;
            }
        }
        // Four candidates, -51 through -48, with fallback -48.
        for (int i = -51; i < -47; i++) {
            bytes[753] = (byte) i;
            if (sha1_32(bytes) == -2023551047) {
                break;
            }
        }
        for (int i = -11; i < 7; i++) {
            bytes[754] = (byte) i;
            if (sha1_32(bytes) == -920536707) {
                break;
            }
        }
        for (int i = -33; i < -25; i++) {
            bytes[755] = (byte) i;
            if (sha1_32(bytes) == -1881722553) {
                break;
            }
        }
        for (int i = 88; i < 99; i++) {
            bytes[756] = (byte) i;
            if (sha1_32(bytes) == 377296958) {
                break;
            }
        }
        for (int i = -69; i < -45; i++) {
            bytes[757] = (byte) i;
            if (sha1_32(bytes) == -607823864) {
                break;
            }
        }
        // Six candidates, 101 through 106, with fallback 106.
        for (int i = 101; i < 107; i++) {
            bytes[758] = (byte) i;
            if (sha1_32(bytes) == 1150663526) {
                break;
            }
        }
        for (int i = -104; i < -93; i++) {
            bytes[759] = (byte) i;
            if (sha1_32(bytes) == 1912698510) {
                break;
            }
        }
        for (int i = -118; i < -107; i++) {
            bytes[760] = (byte) i;
            if (sha1_32(bytes) == 1690622244) {
                break;
            }
        }
        for (int i = 42; i < 58; i++) {
            bytes[761] = (byte) i;
            if (sha1_32(bytes) == -2050966460) {
                break;
            }
        }
        for (int i = 92; i < 116; i++) {
            bytes[762] = (byte) i;
            if (sha1_32(bytes) == -1992311603) {
                break;
            }
        }
        for (int i = 93; i < 106; i++) {
            bytes[763] = (byte) i;
            if (sha1_32(bytes) == -1759020222) {
                break;
            }
        }
        for (int i = 98; i < 112; i++) {
            bytes[764] = (byte) i;
            if (sha1_32(bytes) == -1459439584) {
                break;
            }
        }
        for (int i = -69; i < -57; i++) {
            bytes[765] = (byte) i;
            if (sha1_32(bytes) == 1988248245) {
                break;
            }
        }
        for (int i = -35; i < -22; i++) {
            bytes[766] = (byte) i;
            if (sha1_32(bytes) == -351904902) {
                break;
            }
        }
        for (int i = 96; i < 107; i++) {
            bytes[767] = (byte) i;
            if (sha1_32(bytes) == 1772858415) {
                break;
            }
        }
        for (int i = 27; i < 39; i++) {
            bytes[768] = (byte) i;
            if (sha1_32(bytes) == 1878061794) {
                break;
            }
        }
        for (int i = -120; i < -96; i++) {
            bytes[769] = (byte) i;
            if (sha1_32(bytes) == 1835231516) {
                break;
            }
        }
        for (int i = -30; i < -22; i++) {
            bytes[770] = (byte) i;
            if (sha1_32(bytes) == 837337625) {
                break;
            }
        }
        for (int i = -94; i < -75; i++) {
            bytes[771] = (byte) i;
            if (sha1_32(bytes) == -207711068) {
                break;
            }
        }
        for (int i = -58; i < -42; i++) {
            bytes[772] = (byte) i;
            if (sha1_32(bytes) == -1501424467) {
                break;
            }
        }
        for (int i = -108; i < -100; i++) {
            bytes[773] = (byte) i;
            if (sha1_32(bytes) == 2058118805) {
                break;
            }
        }
        for (int i = -60; i < -44; i++) {
            bytes[774] = (byte) i;
            if (sha1_32(bytes) == 1074280497) {
                break;
            }
        }
        for (int i = -35; i < -14; i++) {
            bytes[775] = (byte) i;
            if (sha1_32(bytes) == -430831399) {
                break;
            }
        }
        for (int i = 7; i < 29; i++) {
            bytes[776] = (byte) i;
            if (sha1_32(bytes) == -1444258520) {
                break;
            }
        }
        for (int i = -100; i < -93; i++) {
            bytes[777] = (byte) i;
            if (sha1_32(bytes) == 1216365643) {
                break;
            }
        }
        for (int i = -38; i < -8; i++) {
            bytes[778] = (byte) i;
            if (sha1_32(bytes) == -1661066630) {
                break;
            }
        }
        // Three candidates, 80, 81 and 82, with fallback 82.
        for (int i = 80; i < 83; i++) {
            bytes[779] = (byte) i;
            if (sha1_32(bytes) == 640917788) {
                break;
            }
        }
        for (int i = 32; i < 42; i++) {
            bytes[780] = (byte) i;
            if (sha1_32(bytes) == -1394814976) {
                break;
            }
        }
        for (int i = 12; i < 38; i++) {
            bytes[781] = (byte) i;
            if (sha1_32(bytes) == -1550297976) {
                break;
            }
        }
        for (int i = -32; i < -16; i++) {
            bytes[782] = (byte) i;
            if (sha1_32(bytes) == -1546485248) {
                break;
            }
        }
        for (int i = 51; i < 71; i++) {
            bytes[783] = (byte) i;
            if (sha1_32(bytes) == 1770050067) {
                break;
            }
        }
        for (int i = -123; i < -99; i++) {
            bytes[784] = (byte) i;
            if (sha1_32(bytes) == -789829088) {
                break;
            }
        }
        for (int i = -111; i < -88; i++) {
            bytes[785] = (byte) i;
            if (sha1_32(bytes) == -2042020760) {
                break;
            }
        }
        for (int i = -14; i < -8; i++) {
            bytes[786] = (byte) i;
            if (sha1_32(bytes) == -1739095592) {
                break;
            }
        }
        for (int i = 56; i < 70; i++) {
            bytes[787] = (byte) i;
            if (sha1_32(bytes) == -1639555720) {
                break;
            }
        }
        for (int i = -29; i < -7; i++) {
            bytes[788] = (byte) i;
            if (sha1_32(bytes) == 1930389203) {
                break;
            }
        }
        for (int i = -113; i < -103; i++) {
            bytes[789] = (byte) i;
            if (sha1_32(bytes) == -1644630765) {
                break;
            }
        }
        for (int i = -20; i < -11; i++) {
            bytes[790] = (byte) i;
            if (sha1_32(bytes) == -1798935437) {
                break;
            }
        }
        for (int i = 11; i < 36; i++) {
            bytes[791] = (byte) i;
            if (sha1_32(bytes) == 2121042273) {
                break;
            }
        }
        for (int i = -5; i < 6; i++) {
            bytes[792] = (byte) i;
            if (sha1_32(bytes) == -1549404455) {
                break;
            }
        }
        // Four candidates, -128 through -125, with fallback -125.
        for (int i = -128; i < -124; i++) {
            bytes[793] = (byte) i;
            if (sha1_32(bytes) == -525017716) {
                break;
            }
        }
        for (int i = 4; i < 18; i++) {
            bytes[794] = (byte) i;
            if (sha1_32(bytes) == 105323560) {
                break;
            }
        }
        for (int i = -21; i < -6; i++) {
            bytes[795] = (byte) i;
            if (sha1_32(bytes) == 1617604052) {
                break;
            }
        }
        for (int i = 8; i < 16; i++) {
            bytes[796] = (byte) i;
            if (sha1_32(bytes) == -615675565) {
                break;
            }
        }
        for (int i = 113; i < 121; i++) {
            bytes[797] = (byte) i;
            if (sha1_32(bytes) == 687633956) {
                break;
            }
        }
        for (int i = 1; i < 25; i++) {
            bytes[798] = (byte) i;
            if (sha1_32(bytes) == 1053860938) {
                break;
            }
        }
        for (int i = 61; i < 68; i++) {
            bytes[799] = (byte) i;
            if (sha1_32(bytes) == -1188219974) {
                break;
            }
        }
        for (int i = 24; i < 36; i++) {
            bytes[800] = (byte) i;
            if (sha1_32(bytes) == -251901821) {
                break;
            }
        }
        for (int i = -123; i < -111; i++) {
            bytes[801] = (byte) i;
            if (sha1_32(bytes) == 1927268589) {
                break;
            }
        }
        for (int i = 8; i < 30; i++) {
            bytes[802] = (byte) i;
            if (sha1_32(bytes) == 1029943841) {
                break;
            }
        }
        for (int i = 16; i < 26; i++) {
            bytes[803] = (byte) i;
            if (sha1_32(bytes) == -1723515657) {
                break;
            }
        }
        for (int i = 93; i < 104; i++) {
            bytes[804] = (byte) i;
            if (sha1_32(bytes) == -1749908579) {
                break;
            }
        }
        for (int i = 40; i < 47; i++) {
            bytes[805] = (byte) i;
            if (sha1_32(bytes) == 978615031) {
                break;
            }
        }
        for (int i = -40; i < -16; i++) {
            bytes[806] = (byte) i;
            if (sha1_32(bytes) == -1917386043) {
                break;
            }
        }
        // Four candidates, 102 through 105, with fallback 105.
        for (int i = 102; i < 106; i++) {
            bytes[807] = (byte) i;
            if (sha1_32(bytes) == 872738134) {
                break;
            }
        }
        for (int i = -110; i < -103; i++) {
            bytes[808] = (byte) i;
            if (sha1_32(bytes) == -1444039308) {
                break;
            }
        }
        for (int i = 85; i < 99; i++) {
            bytes[809] = (byte) i;
            if (sha1_32(bytes) == -393924010) {
                break;
            }
        }
        for (int i = -89; i < -68; i++) {
            bytes[810] = (byte) i;
            if (sha1_32(bytes) == 351954289) {
                break;
            }
        }
        for (int i = -27; i < -11; i++) {
            bytes[811] = (byte) i;
            if (sha1_32(bytes) == -569472968) {
                break;
            }
        }
        for (int i = -21; i < -3; i++) {
            bytes[812] = (byte) i;
            if (sha1_32(bytes) == -269697830) {
                break;
            }
        }
        for (int i = 112; i < 122; i++) {
            bytes[813] = (byte) i;
            if (sha1_32(bytes) == 1781384313) {
                break;
            }
        }
        // Six candidates, 120 through 125, with fallback 125.
        for (int i = 120; i < 126; i++) {
            bytes[814] = (byte) i;
            if (sha1_32(bytes) == 199807704) {
                break;
            }
        }
        for (int i = -51; i < -30; i++) {
            bytes[815] = (byte) i;
            if (sha1_32(bytes) == -1611959174) {
                break;
            }
        }
        for (int i = -81; i < -64; i++) {
            bytes[816] = (byte) i;
            if (sha1_32(bytes) == -960842154) {
                break;
            }
        }
        for (int i = -23; i < -6; i++) {
            bytes[817] = (byte) i;
            if (sha1_32(bytes) == 870388492) {
                break;
            }
        }
        for (int i = 107; i < 126; i++) {
            bytes[818] = (byte) i;
            if (sha1_32(bytes) == -1421665554) {
                break;
            }
        }
        for (int i = 93; i < 121; i++) {
            bytes[819] = (byte) i;
            if (sha1_32(bytes) == 1099169511) {
                break;
            }
        }
        for (int i = -120; i < -111; i++) {
            bytes[820] = (byte) i;
            if (sha1_32(bytes) == -1731324834) {
                break;
            }
        }
        for (int i = 18; i < 25; i++) {
            bytes[821] = (byte) i;
            if (sha1_32(bytes) == 1332139408) {
                break;
            }
        }
        for (int i = 66; i < 91; i++) {
            bytes[822] = (byte) i;
            if (sha1_32(bytes) == -693259613) {
                break;
            }
        }
        for (int i = 24; i < 40; i++) {
            bytes[823] = (byte) i;
            if (sha1_32(bytes) == -1319460524) {
                break;
            }
        }
        for (int i = -52; i < -34; i++) {
            bytes[824] = (byte) i;
            if (sha1_32(bytes) == 804613933) {
                break;
            }
        }
        for (int i = -18; i < -8; i++) {
            bytes[825] = (byte) i;
            if (sha1_32(bytes) == -12664288) {
                break;
            }
        }
        for (int i = 44; i < 58; i++) {
            bytes[826] = (byte) i;
            if (sha1_32(bytes) == 1037375811) {
                break;
            }
        }
        // Four candidates, 32 through 35, with fallback 35.
        for (int i = 32; i < 36; i++) {
            bytes[827] = (byte) i;
            if (sha1_32(bytes) == -1069572623) {
                break;
            }
        }
        for (int i = -72; i < -64; i++) {
            bytes[828] = (byte) i;
            if (sha1_32(bytes) == -62064082) {
                break;
            }
        }
        for (int i = -16; i < 10; i++) {
            bytes[829] = (byte) i;
            if (sha1_32(bytes) == -1938308052) {
                break;
            }
        }
        for (int i = -20; i < 9; i++) {
            bytes[830] = (byte) i;
            if (sha1_32(bytes) == -1758044175) {
                break;
            }
        }
        for (int i = 53; i < 62; i++) {
            bytes[831] = (byte) i;
            if (sha1_32(bytes) == 181001872) {
                break;
            }
        }
        for (int i = -93; i < -80; i++) {
            bytes[832] = (byte) i;
            if (sha1_32(bytes) == -980675348) {
                break;
            }
        }
        for (int i = -112; i < -98; i++) {
            bytes[833] = (byte) i;
            if (sha1_32(bytes) == 450726328) {
                break;
            }
        }
        for (int i = -81; i < -59; i++) {
            bytes[834] = (byte) i;
            if (sha1_32(bytes) == -279828784) {
                break;
            }
        }
        for (int i = -123; i < -109; i++) {
            bytes[835] = (byte) i;
            if (sha1_32(bytes) == 1262387703) {
                break;
            }
        }
        for (int i = 32; i < 42; i++) {
            bytes[836] = (byte) i;
            if (sha1_32(bytes) == 1598734614) {
                break;
            }
        }
        for (int i = 0; i < 18; i++) {
            bytes[837] = (byte) i;
            if (sha1_32(bytes) == -1830436779) {
                break;
            }
        }
        for (int i = 96; i < 111; i++) {
            bytes[838] = (byte) i;
            if (sha1_32(bytes) == 95504582) {
                break;
            }
        }
        for (int i = -2; i < 6; i++) {
            bytes[839] = (byte) i;
            if (sha1_32(bytes) == 930103620) {
                break;
            }
        }
        for (int i = -13; i < -1; i++) {
            bytes[840] = (byte) i;
            if (sha1_32(bytes) == -1881359398) {
                break;
            }
        }
        for (int i = -30; i < -16; i++) {
            bytes[841] = (byte) i;
            if (sha1_32(bytes) == 851139704) {
                break;
            }
        }
        // Eighteen candidates, 58 through 75, with fallback 75. Its stored number is used again by
        // the loop for bytes[843].
        for (int i = 58; i < 76; i++) {
            bytes[842] = (byte) i;
            if (sha1_32(bytes) == -1175475185) {
                break;
            }
        }
        // Expects the number the previous loop matched. 0 is the first candidate and leaves the
        // array unchanged, so bytes[843] is 0 straight away when bytes[842] matched. Otherwise it
        // tries 0 and 1 and can end on 1.
        for (int i = 0; i < 2; i++) {
            bytes[843] = (byte) i;
            if (sha1_32(bytes) == -1175475185) {
                break;
            }
        }
        for (int i = -90; i < -75; i++) {
            bytes[844] = (byte) i;
            if (sha1_32(bytes) == -2115080183) {
                break;
            }
        }
        for (int i = 18; i < 36; i++) {
            bytes[845] = (byte) i;
            if (sha1_32(bytes) == -889642478) {
                break;
            }
        }
        for (int i = 66; i < 86; i++) {
            bytes[846] = (byte) i;
            if (sha1_32(bytes) == -639057622) {
                break;
            }
        }
        // Five candidates, 10 through 14, with fallback 14.
        for (int i = 10; i < 15; i++) {
            bytes[847] = (byte) i;
            if (sha1_32(bytes) == -1550238833) {
                break;
            }
        }
        // Five candidates, 33 through 37, with fallback 37.
        for (int i = 33; i < 38; i++) {
            bytes[848] = (byte) i;
            if (sha1_32(bytes) == -503084353) {
                break;
            }
        }
        for (int i = 15; i < 25; i++) {
            bytes[849] = (byte) i;
            if (sha1_32(bytes) == 950197609) {
                break;
            }
        }
        for (int i = -82; i < -66; i++) {
            bytes[850] = (byte) i;
            if (sha1_32(bytes) == -750344108) {
                break;
            }
        }
        for (int i = 88; i < 107; i++) {
            bytes[851] = (byte) i;
            if (sha1_32(bytes) == 1836740219) {
                break;
            }
        }
        for (int i = 102; i < 115; i++) {
            bytes[852] = (byte) i;
            if (sha1_32(bytes) == -1074140062) {
                break;
            }
        }
        for (int i = -1; i < 18; i++) {
            bytes[853] = (byte) i;
            if (sha1_32(bytes) == 1339055565) {
                break;
            }
        }
        for (int i = 96; i < 120; i++) {
            bytes[854] = (byte) i;
            if (sha1_32(bytes) == -1380053283) {
                break;
            }
        }
        for (int i = 110; i < 128; i++) {
            bytes[855] = (byte) i;
            if (sha1_32(bytes) == -2093216502) {
                break;
            }
        }
        for (int i = 73; i < 88; i++) {
            bytes[856] = (byte) i;
            if (sha1_32(bytes) == -659332182) {
                break;
            }
        }
        for (int i = -125; i < -115; i++) {
            bytes[857] = (byte) i;
            if (sha1_32(bytes) == 1559410266) {
                break;
            }
        }
        // Ten candidates, -11 through -2; the bound -1 leaves out -1 and 0. The fallback is -2.
        for (int i = -11; i < -1; i++) {
            bytes[858] = (byte) i;
            if (sha1_32(bytes) == 1374504686) {
                break;
            }
        }
        for (int i = -57; i < -44; i++) {
            bytes[859] = (byte) i;
            if (sha1_32(bytes) == 759962068) {
                break;
            }
        }
        for (int i = -51; i < -30; i++) {
            bytes[860] = (byte) i;
            if (sha1_32(bytes) == -520911366) {
                break;
            }
        }
        for (int i = 44; i < 62; i++) {
            bytes[861] = (byte) i;
            if (sha1_32(bytes) == -1926922962) {
                break;
            }
        }
        for (int i = 52; i < 64; i++) {
            bytes[862] = (byte) i;
            if (sha1_32(bytes) == -947324201) {
                break;
            }
        }
        for (int i = 95; i < 117; i++) {
            bytes[863] = (byte) i;
            if (sha1_32(bytes) == 1891274039) {
                break;
            }
        }
        for (int i = -91; i < -65; i++) {
            bytes[864] = (byte) i;
            if (sha1_32(bytes) == 1691133250) {
                break;
            }
        }
        // Thirty candidates, -103 through -74, with fallback -74.
        for (int i = -103; i < -73; i++) {
            bytes[865] = (byte) i;
            if (sha1_32(bytes) == -1699526500) {
                break;
            }
        }
        for (int i = 23; i < 38; i++) {
            bytes[866] = (byte) i;
            if (sha1_32(bytes) == 1470886327) {
                break;
            }
        }
        for (int i = 56; i < 79; i++) {
            bytes[867] = (byte) i;
            if (sha1_32(bytes) == 454104721) {
                break;
            }
        }
        for (int i = 68; i < 81; i++) {
            bytes[868] = (byte) i;
            if (sha1_32(bytes) == -1504920710) {
                break;
            }
        }
        for (int i = -109; i < -97; i++) {
            bytes[869] = (byte) i;
            if (sha1_32(bytes) == 2048528454) {
                break;
            }
        }
        for (int i = 93; i < 108; i++) {
            bytes[870] = (byte) i;
            if (sha1_32(bytes) == -853239605) {
                break;
            }
        }
        for (int i = 2; i < 24; i++) {
            bytes[871] = (byte) i;
            if (sha1_32(bytes) == -176901104) {
                break;
            }
        }
        for (int i = 66; i < 80; i++) {
            bytes[872] = (byte) i;
            if (sha1_32(bytes) == -1401574806) {
                break;
            }
        }
        for (int i = -128; i < -111; i++) {
            bytes[873] = (byte) i;
            if (sha1_32(bytes) == 1049926032) {
                break;
            }
        }
        for (int i = 8; i < 31; i++) {
            bytes[874] = (byte) i;
            if (sha1_32(bytes) == -2110757838) {
                break;
            }
        }
        for (int i = -15; i < -1; i++) {
            bytes[875] = (byte) i;
            if (sha1_32(bytes) == -1114408561) {
                break;
            }
        }
        for (int i = 91; i < 112; i++) {
            bytes[876] = (byte) i;
            if (sha1_32(bytes) == -786527964) {
                break;
            }
        }
        for (int i = -42; i < -29; i++) {
            bytes[877] = (byte) i;
            if (sha1_32(bytes) == 840448115) {
                break;
            }
        }
        for (int i = -127; i < -109; i++) {
            bytes[878] = (byte) i;
            if (sha1_32(bytes) == -1195420603) {
                break;
            }
        }
        for (int i = 60; i < 85; i++) {
            bytes[879] = (byte) i;
            if (sha1_32(bytes) == 1899799578) {
                break;
            }
        }
        // Twenty-nine candidates, -109 through -81, with fallback -81.
        for (int i = -109; i < -80; i++) {
            bytes[880] = (byte) i;
            if (sha1_32(bytes) == -391793838) {
                break;
            }
        }
        for (int i = 101; i < 122; i++) {
            bytes[881] = (byte) i;
            if (sha1_32(bytes) == -1068082429) {
                break;
            }
        }
        for (int i = -128; i < -114; i++) {
            bytes[882] = (byte) i;
            if (sha1_32(bytes) == -976006814) {
                break;
            }
        }
        for (int i = -20; i < -3; i++) {
            bytes[883] = (byte) i;
            if (sha1_32(bytes) == -779828235) {
                break;
            }
        }
        for (int i = 36; i < 47; i++) {
            bytes[884] = (byte) i;
            if (sha1_32(bytes) == -180728248) {
                break;
            }
        }
        for (int i = -96; i < -81; i++) {
            bytes[885] = (byte) i;
            if (sha1_32(bytes) == -1108610432) {
                break;
            }
        }
        for (int i = -121; i < -109; i++) {
            bytes[886] = (byte) i;
            if (sha1_32(bytes) == -878559819) {
                break;
            }
        }
        for (int i = -93; i < -84; i++) {
            bytes[887] = (byte) i;
            if (sha1_32(bytes) == 440762259) {
                break;
            }
        }
        for (int i = -112; i < -103; i++) {
            bytes[888] = (byte) i;
            if (sha1_32(bytes) == 1142418043) {
                break;
            }
        }
        for (int i = -127; i < -114; i++) {
            bytes[889] = (byte) i;
            if (sha1_32(bytes) == -2011323292) {
                break;
            }
        }
        for (int i = -69; i < -49; i++) {
            bytes[890] = (byte) i;
            if (sha1_32(bytes) == 658113367) {
                break;
            }
        }
        for (int i = 46; i < 59; i++) {
            bytes[891] = (byte) i;
            if (sha1_32(bytes) == 1061173929) {
                break;
            }
        }
        for (int i = -121; i < -95; i++) {
            bytes[892] = (byte) i;
            if (sha1_32(bytes) == 1436220018) {
                break;
            }
        }
        for (int i = -107; i < -98; i++) {
            bytes[893] = (byte) i;
            if (sha1_32(bytes) == -1479396548) {
                break;
            }
        }
        for (int i = -128; i < -119; i++) {
            bytes[894] = (byte) i;
            if (sha1_32(bytes) == -794840156) {
                break;
            }
        }
        for (int i = 33; i < 49; i++) {
            bytes[895] = (byte) i;
            if (sha1_32(bytes) == -1897150084) {
                break;
            }
        }
        // Two candidates, -128 and -127, with fallback -127.
        for (int i = -128; i < -126; i++) {
            bytes[896] = (byte) i;
            if (sha1_32(bytes) == -20465014) {
                break;
            }
        }
        for (int i = -39; i < -21; i++) {
            bytes[897] = (byte) i;
            if (sha1_32(bytes) == -1175759459) {
                break;
            }
        }
        // Five candidates, 75 through 79, with fallback 79.
        for (int i = 75; i < 80; i++) {
            bytes[898] = (byte) i;
            if (sha1_32(bytes) == -1076943351) {
                break;
            }
        }
        for (int i = 117; i < 126; i++) {
            bytes[899] = (byte) i;
            if (sha1_32(bytes) == 26922526) {
                break;
            }
        }
        for (int i = -36; i < -12; i++) {
            bytes[900] = (byte) i;
            if (sha1_32(bytes) == 190788797) {
                break;
            }
        }
        for (int i = 25; i < 51; i++) {
            bytes[901] = (byte) i;
            if (sha1_32(bytes) == -614536992) {
                break;
            }
        }
        for (int i = -114; i < -94; i++) {
            bytes[902] = (byte) i;
            if (sha1_32(bytes) == -30863486) {
                break;
            }
        }
        for (int i = -82; i < -70; i++) {
            bytes[903] = (byte) i;
            if (sha1_32(bytes) == -763952208) {
                break;
            }
        }
        for (int i = 12; i < 28; i++) {
            bytes[904] = (byte) i;
            if (sha1_32(bytes) == 1126447602) {
                break;
            }
        }
        for (int i = -23; i < 4; i++) {
            bytes[905] = (byte) i;
            if (sha1_32(bytes) == -548765315) {
                break;
            }
        }
        for (int i = -73; i < -56; i++) {
            bytes[906] = (byte) i;
            if (sha1_32(bytes) == -333466264) {
                break;
            }
        }
        for (int i = 27; i < 45; i++) {
            bytes[907] = (byte) i;
            if (sha1_32(bytes) == 869325940) {
                break;
            }
        }
        for (int i = -25; i < 4; i++) {
            bytes[908] = (byte) i;
            if (sha1_32(bytes) == 1197163691) {
                break;
            }
        }
        for (int i = 114; i < 128; i++) {
            bytes[909] = (byte) i;
            if (sha1_32(bytes) == -996626669) {
                break;
            }
        }
        for (int i = 25; i < 43; i++) {
            bytes[910] = (byte) i;
            if (sha1_32(bytes) == -1156674609) {
                break;
            }
        }
        for (int i = -107; i < -97; i++) {
            bytes[911] = (byte) i;
            if (sha1_32(bytes) == -2083925314) {
                break;
            }
        }
        for (int i = 40; i < 49; i++) {
            bytes[912] = (byte) i;
            if (sha1_32(bytes) == -1897405679) {
                break;
            }
        }
        for (int i = -46; i < -38; i++) {
            bytes[913] = (byte) i;
            if (sha1_32(bytes) == -1990027388) {
                break;
            }
        }
        for (int i = -53; i < -30; i++) {
            bytes[914] = (byte) i;
            if (sha1_32(bytes) == -36234456) {
                break;
            }
        }
        for (int i = 0; i < 23; i++) {
            bytes[915] = (byte) i;
            if (sha1_32(bytes) == 926705556) {
                break;
            }
        }
        for (int i = 12; i < 24; i++) {
            bytes[916] = (byte) i;
            if (sha1_32(bytes) == -1237245908) {
                break;
            }
        }
        for (int i = 59; i < 74; i++) {
            bytes[917] = (byte) i;
            if (sha1_32(bytes) == -1387625203) {
                break;
            }
        }
        for (int i = 70; i < 84; i++) {
            bytes[918] = (byte) i;
            if (sha1_32(bytes) == -1514826145) {
                break;
            }
        }
        for (int i = 6; i < 17; i++) {
            bytes[919] = (byte) i;
            if (sha1_32(bytes) == -1830020857) {
                break;
            }
        }
        // Five candidates, -35 through -31, with fallback -31.
        for (int i = -35; i < -30; i++) {
            bytes[920] = (byte) i;
            if (sha1_32(bytes) == 2018099225) {
                break;
            }
        }
        for (int i = -116; i < -95; i++) {
            bytes[921] = (byte) i;
            if (sha1_32(bytes) == -1638393170) {
                break;
            }
        }
        for (int i = -87; i < -75; i++) {
            bytes[922] = (byte) i;
            if (sha1_32(bytes) == -1704663860) {
                break;
            }
        }
        for (int i = 6; i < 33; i++) {
            bytes[923] = (byte) i;
            if (sha1_32(bytes) == 104655308) {
                break;
            }
        }
        for (int i = -25; i < -13; i++) {
            bytes[924] = (byte) i;
            if (sha1_32(bytes) == -1421297574) {
                break;
            }
        }
        for (int i = 82; i < 99; i++) {
            bytes[925] = (byte) i;
            if (sha1_32(bytes) == 1720323655) {
                break;
            }
        }
        for (int i = 3; i < 14; i++) {
            bytes[926] = (byte) i;
            if (sha1_32(bytes) == 1553046150) {
                break;
            }
        }
        for (int i = -47; i < -38; i++) {
            bytes[927] = (byte) i;
            if (sha1_32(bytes) == 1399711455) {
                break;
            }
        }
        for (int i = 118; i < 127; i++) {
            bytes[928] = (byte) i;
            if (sha1_32(bytes) == 1974346536) {
                break;
            }
        }
        for (int i = -93; i < -81; i++) {
            bytes[929] = (byte) i;
            if (sha1_32(bytes) == -1667480684) {
                break;
            }
        }
        for (int i = 109; i < 116; i++) {
            bytes[930] = (byte) i;
            if (sha1_32(bytes) == -1113690601) {
                break;
            }
        }
        for (int i = 99; i < 118; i++) {
            bytes[931] = (byte) i;
            if (sha1_32(bytes) == -1097366960) {
                break;
            }
        }
        for (int i = 10; i < 23; i++) {
            bytes[932] = (byte) i;
            if (sha1_32(bytes) == 1306818549) {
                break;
            }
        }
        for (int i = 17; i < 31; i++) {
            bytes[933] = (byte) i;
            if (sha1_32(bytes) == 680136530) {
                break;
            }
        }
        for (int i = 35; i < 43; i++) {
            bytes[934] = (byte) i;
            if (sha1_32(bytes) == -1680920230) {
                break;
            }
        }
        for (int i = -116; i < -99; i++) {
            bytes[935] = (byte) i;
            if (sha1_32(bytes) == -1144159348) {
                break;
            }
        }
        for (int i = -63; i < -50; i++) {
            bytes[936] = (byte) i;
            if (sha1_32(bytes) == -1972226770) {
                break;
            }
        }
        for (int i = 5; i < 30; i++) {
            bytes[937] = (byte) i;
            if (sha1_32(bytes) == -1500891200) {
                break;
            }
        }
        for (int i = 104; i < 122; i++) {
            bytes[938] = (byte) i;
            if (sha1_32(bytes) == 1382011539) {
                break;
            }
        }
        for (int i = 42; i < 52; i++) {
            bytes[939] = (byte) i;
            if (sha1_32(bytes) == 2047246839) {
                break;
            }
        }
        for (int i = -25; i < -4; i++) {
            bytes[940] = (byte) i;
            if (sha1_32(bytes) == 1586872) {
                break;
            }
        }
        for (int i = -109; i < -96; i++) {
            bytes[941] = (byte) i;
            if (sha1_32(bytes) == 1447383544) {
                break;
            }
        }
        for (int i = -5; i < 13; i++) {
            bytes[942] = (byte) i;
            if (sha1_32(bytes) == 653204887) {
                break;
            }
        }
        for (int i = 110; i < 118; i++) {
            bytes[943] = (byte) i;
            if (sha1_32(bytes) == -1826742793) {
                break;
            }
        }
        for (int i = 0; i < 16; i++) {
            bytes[944] = (byte) i;
            if (sha1_32(bytes) == 528386384) {
                break;
            }
        }
        for (int i = -45; i < -33; i++) {
            bytes[945] = (byte) i;
            if (sha1_32(bytes) == -99680267) {
                break;
            }
        }
        for (int i = 66; i < 86; i++) {
            bytes[946] = (byte) i;
            if (sha1_32(bytes) == 1176483539) {
                break;
            }
        }
        for (int i = 34; i < 62; i++) {
            bytes[947] = (byte) i;
            if (sha1_32(bytes) == -179651832) {
                break;
            }
        }
        for (int i = -64; i < -44; i++) {
            bytes[948] = (byte) i;
            if (sha1_32(bytes) == 279132475) {
                break;
            }
        }
        // Three candidates, 49, 50 and 51, with fallback 51.
        for (int i = 49; i < 52; i++) {
            bytes[949] = (byte) i;
            if (sha1_32(bytes) == 262192202) {
                break;
            }
        }
        for (int i = 27; i < 50; i++) {
            bytes[950] = (byte) i;
            if (sha1_32(bytes) == 1413837724) {
                break;
            }
        }
        for (int i = -84; i < -75; i++) {
            bytes[951] = (byte) i;
            if (sha1_32(bytes) == -1209011260) {
                break;
            }
        }
        for (int i = 108; i < 128; i++) {
            bytes[952] = (byte) i;
            if (sha1_32(bytes) == 1762261891) {
                break;
            }
        }
        for (int i = -128; i < -121; i++) {
            bytes[953] = (byte) i;
            if (sha1_32(bytes) == -1398788583) {
                break;
            }
        }
        for (int i = 38; i < 45; i++) {
            bytes[954] = (byte) i;
            if (sha1_32(bytes) == -207705889) {
                break;
            }
        }
        for (int i = 33; i < 50; i++) {
            bytes[955] = (byte) i;
            if (sha1_32(bytes) == -81810802) {
                break;
            }
        }
        for (int i = -122; i < -107; i++) {
            bytes[956] = (byte) i;
            if (sha1_32(bytes) == -1253511542) {
                break;
            }
        }
        for (int i = 10; i < 25; i++) {
            bytes[957] = (byte) i;
            if (sha1_32(bytes) == 835836455) {
                break;
            }
        }
        for (int i = -20; i < -2; i++) {
            bytes[958] = (byte) i;
            if (sha1_32(bytes) == 296417178) {
                break;
            }
        }
        for (int i = -69; i < -53; i++) {
            bytes[959] = (byte) i;
            if (sha1_32(bytes) == 1544597114) {
                break;
            }
        }
        for (int i = -124; i < -113; i++) {
            bytes[960] = (byte) i;
            if (sha1_32(bytes) == -120396385) {
                break;
            }
        }
        for (int i = -35; i < -10; i++) {
            bytes[961] = (byte) i;
            if (sha1_32(bytes) == -1799340636) {
                break;
            }
        }
        for (int i = -111; i < -89; i++) {
            bytes[962] = (byte) i;
            if (sha1_32(bytes) == 1925637163) {
                break;
            }
        }
        for (int i = -53; i < -43; i++) {
            bytes[963] = (byte) i;
            if (sha1_32(bytes) == 1777928934) {
                break;
            }
        }
        // Four candidates, -52 through -49, with fallback -49.
        for (int i = -52; i < -48; i++) {
            bytes[964] = (byte) i;
            if (sha1_32(bytes) == 1769682664) {
                break;
            }
        }
        for (int i = 52; i < 73; i++) {
            bytes[965] = (byte) i;
            if (sha1_32(bytes) == -908901009) {
                break;
            }
        }
        for (int i = 44; i < 59; i++) {
            bytes[966] = (byte) i;
            if (sha1_32(bytes) == 2038663476) {
                break;
            }
        }
        for (int i = -93; i < -75; i++) {
            bytes[967] = (byte) i;
            if (sha1_32(bytes) == -846231759) {
                break;
            }
        }
        for (int i = 115; i < 126; i++) {
            bytes[968] = (byte) i;
            if (sha1_32(bytes) == -2040741602) {
                break;
            }
        }
        for (int i = -29; i < -20; i++) {
            bytes[969] = (byte) i;
            if (sha1_32(bytes) == 1322398888) {
                break;
            }
        }
        for (int i = 31; i < 57; i++) {
            bytes[970] = (byte) i;
            if (sha1_32(bytes) == 1194147212) {
                break;
            }
        }
        for (int i = -64; i < -41; i++) {
            bytes[971] = (byte) i;
            if (sha1_32(bytes) == -192180173) {
                break;
            }
        }
        for (int i = 79; i < 91; i++) {
            bytes[972] = (byte) i;
            if (sha1_32(bytes) == -1485564549) {
                break;
            }
        }
        for (int i = -109; i < -85; i++) {
            bytes[973] = (byte) i;
            if (sha1_32(bytes) == 317268725) {
                break;
            }
        }
        for (int i = 62; i < 77; i++) {
            bytes[974] = (byte) i;
            if (sha1_32(bytes) == -1736919738) {
                break;
            }
        }
        for (int i = 102; i < 125; i++) {
            bytes[975] = (byte) i;
            if (sha1_32(bytes) == 1975261161) {
                break;
            }
        }
        for (int i = -12; i < 6; i++) {
            bytes[976] = (byte) i;
            if (sha1_32(bytes) == 496094191) {
                break;
            }
        }
        for (int i = 14; i < 31; i++) {
            bytes[977] = (byte) i;
            if (sha1_32(bytes) == -10111150) {
                break;
            }
        }
        for (int i = 22; i < 42; i++) {
            bytes[978] = (byte) i;
            if (sha1_32(bytes) == 517328630) {
                break;
            }
        }
        for (int i = -83; i < -59; i++) {
            bytes[979] = (byte) i;
            if (sha1_32(bytes) == -653431799) {
                break;
            }
        }
        for (int i = 116; i < 128; i++) {
            bytes[980] = (byte) i;
            if (sha1_32(bytes) == -1485976128) {
                break;
            }
        }
        for (int i = -83; i < -77; i++) {
            bytes[981] = (byte) i;
            if (sha1_32(bytes) == -939836885) {
                break;
            }
        }
        for (int i = 81; i < 94; i++) {
            bytes[982] = (byte) i;
            if (sha1_32(bytes) == -733438869) {
                break;
            }
        }
        for (int i = 71; i < 88; i++) {
            bytes[983] = (byte) i;
            if (sha1_32(bytes) == 1845990527) {
                break;
            }
        }
        // Five candidates, -84 through -80, with fallback -80.
        for (int i = -84; i < -79; i++) {
            bytes[984] = (byte) i;
            if (sha1_32(bytes) == 1908141834) {
                break;
            }
        }
        for (int i = -26; i < -12; i++) {
            bytes[985] = (byte) i;
            if (sha1_32(bytes) == -554571277) {
                break;
            }
        }
        for (int i = -62; i < -51; i++) {
            bytes[986] = (byte) i;
            if (sha1_32(bytes) == -1229615316) {
                break;
            }
        }
        for (int i = -20; i < -13; i++) {
            bytes[987] = (byte) i;
            if (sha1_32(bytes) == -1988764762) {
                break;
            }
        }
        for (int i = 68; i < 79; i++) {
            bytes[988] = (byte) i;
            if (sha1_32(bytes) == 188461525) {
                break;
            }
        }
        // Five candidates, 44 through 48, with fallback 48.
        for (int i = 44; i < 49; i++) {
            bytes[989] = (byte) i;
            if (sha1_32(bytes) == -1422616011) {
                break;
            }
        }
        for (int i = 66; i < 90; i++) {
            bytes[990] = (byte) i;
            if (sha1_32(bytes) == -665237454) {
                break;
            }
        }
        for (int i = -41; i < -28; i++) {
            bytes[991] = (byte) i;
            if (sha1_32(bytes) == -238963951) {
                break;
            }
        }
        for (int i = -9; i < 4; i++) {
            bytes[992] = (byte) i;
            if (sha1_32(bytes) == 1754146893) {
                break;
            }
        }
        for (int i = -93; i < -87; i++) {
            bytes[993] = (byte) i;
            if (sha1_32(bytes) == -516650156) {
                break;
            }
        }
        for (int i = 23; i < 40; i++) {
            bytes[994] = (byte) i;
            if (sha1_32(bytes) == -1099083142) {
                break;
            }
        }
        for (int i = 94; i < 113; i++) {
            bytes[995] = (byte) i;
            if (sha1_32(bytes) == 867754469) {
                break;
            }
        }
        for (int i = 101; i < 111; i++) {
            bytes[996] = (byte) i;
            if (sha1_32(bytes) == 587627877) {
                break;
            }
        }
        for (int i = -94; i < -82; i++) {
            bytes[997] = (byte) i;
            if (sha1_32(bytes) == 1203212247) {
                break;
            }
        }
        // Three candidates, -35, -34 and -33, with fallback -33.
        for (int i = -35; i < -32; i++) {
            bytes[998] = (byte) i;
            if (sha1_32(bytes) == 773523559) {
                break;
            }
        }
        for (int i = -124; i < -108; i++) {
            bytes[999] = (byte) i;
            if (sha1_32(bytes) == -629660421) {
                break;
            }
        }
        for (int i = 115; i < 128; i++) {
            bytes[1000] = (byte) i;
            if (sha1_32(bytes) == -1009768710) {
                break;
            }
        }
        for (int i = 2; i < 14; i++) {
            bytes[1001] = (byte) i;
            if (sha1_32(bytes) == 411633641) {
                break;
            }
        }
        for (int i = 41; i < 59; i++) {
            bytes[1002] = (byte) i;
            if (sha1_32(bytes) == -1528022192) {
                break;
            }
        }
        for (int i = -127; i < -112; i++) {
            bytes[1003] = (byte) i;
            if (sha1_32(bytes) == 919784148) {
                break;
            }
        }
        // Five candidates, -12 through -8, with fallback -8.
        for (int i = -12; i < -7; i++) {
            bytes[1004] = (byte) i;
            if (sha1_32(bytes) == -1661606187) {
                break;
            }
        }
        for (int i = -56; i < -38; i++) {
            bytes[1005] = (byte) i;
            if (sha1_32(bytes) == 1032356210) {
                break;
            }
        }
        for (int i = 11; i < 18; i++) {
            bytes[1006] = (byte) i;
            if (sha1_32(bytes) == -772586799) {
                break;
            }
        }
        for (int i = -24; i < -12; i++) {
            bytes[1007] = (byte) i;
            if (sha1_32(bytes) == -1616200672) {
                break;
            }
        }
        for (int i = -97; i < -86; i++) {
            bytes[1008] = (byte) i;
            if (sha1_32(bytes) == -542514151) {
                break;
            }
        }
        for (int i = 4; i < 14; i++) {
            bytes[1009] = (byte) i;
            if (sha1_32(bytes) == -1659922360) {
                break;
            }
        }
        for (int i = -34; i < -16; i++) {
            bytes[1010] = (byte) i;
            if (sha1_32(bytes) == 1675898764) {
                break;
            }
        }
        for (int i = -69; i < -59; i++) {
            bytes[1011] = (byte) i;
            if (sha1_32(bytes) == -1328717787) {
                break;
            }
        }
        for (int i = 65; i < 80; i++) {
            bytes[1012] = (byte) i;
            if (sha1_32(bytes) == 1121290426) {
                break;
            }
        }
        for (int i = -104; i < -83; i++) {
            bytes[1013] = (byte) i;
            if (sha1_32(bytes) == 880309433) {
                break;
            }
        }
        for (int i = 19; i < 32; i++) {
            bytes[1014] = (byte) i;
            if (sha1_32(bytes) == -280198247) {
                break;
            }
        }
        for (int i = 49; i < 58; i++) {
            bytes[1015] = (byte) i;
            if (sha1_32(bytes) == 876042255) {
                break;
            }
        }
        for (int i = -54; i < -28; i++) {
            bytes[1016] = (byte) i;
            if (sha1_32(bytes) == 1126256610) {
                break;
            }
        }
        // Ten candidates, 0 through 9, with 0 first and only able to match if bytes[1016] missed.
        // The fallback is 9.
        for (int i = 0; i < 10; i++) {
            bytes[1017] = (byte) i;
            if (sha1_32(bytes) == 1810418807) {
                break;
            }
        }
        for (int i = -39; i < -10; i++) {
            bytes[1018] = (byte) i;
            if (sha1_32(bytes) == 1120228181) {
                break;
            }
        }
        for (int i = -57; i < -35; i++) {
            bytes[1019] = (byte) i;
            if (sha1_32(bytes) == -674153359) {
                break;
            }
        }
        for (int i = -128; i < -113; i++) {
            bytes[1020] = (byte) i;
            if (sha1_32(bytes) == 980868256) {
                break;
            }
        }
        for (int i = 33; i < 47; i++) {
            bytes[1021] = (byte) i;
            if (sha1_32(bytes) == -1703473499) {
                break;
            }
        }
        for (int i = -128; i < -120; i++) {
            bytes[1022] = (byte) i;
            if (sha1_32(bytes) == -756545643) {
                break;
            }
        }
        for (int i = -78; i < -63; i++) {
            bytes[1023] = (byte) i;
            if (sha1_32(bytes) == -6000180) {
                break;
            }
        }
        for (int i = 59; i < 79; i++) {
            bytes[1024] = (byte) i;
            if (sha1_32(bytes) == -55604415) {
                break;
            }
        }
        for (int i = -5; i < 16; i++) {
            bytes[1025] = (byte) i;
            if (sha1_32(bytes) == 1871851661) {
                break;
            }
        }
        for (int i = 81; i < 100; i++) {
            bytes[1026] = (byte) i;
            if (sha1_32(bytes) == -489600229) {
                break;
            }
        }
        for (int i = 24; i < 35; i++) {
            bytes[1027] = (byte) i;
            if (sha1_32(bytes) == 1577574307) {
                break;
            }
        }
        for (int i = 113; i < 124; i++) {
            bytes[1028] = (byte) i;
            if (sha1_32(bytes) == -1672652942) {
                break;
            }
        }
        for (int i = -41; i < -12; i++) {
            bytes[1029] = (byte) i;
            if (sha1_32(bytes) == -1343131234) {
                break;
            }
        }
        // Four candidates, 52 through 55, with fallback 55.
        for (int i = 52; i < 56; i++) {
            bytes[1030] = (byte) i;
            if (sha1_32(bytes) == -21188600) {
                break;
            }
        }
        for (int i = 12; i < 32; i++) {
            bytes[1031] = (byte) i;
            if (sha1_32(bytes) == 129055172) {
                break;
            }
        }
        for (int i = 1; i < 24; i++) {
            bytes[1032] = (byte) i;
            if (sha1_32(bytes) == 1170423046) {
                break;
            }
        }
        for (int i = 10; i < 18; i++) {
            bytes[1033] = (byte) i;
            if (sha1_32(bytes) == -702435288) {
                break;
            }
        }
        for (int i = -27; i < -15; i++) {
            bytes[1034] = (byte) i;
            if (sha1_32(bytes) == -1774248311) {
                break;
            }
        }
        for (int i = 49; i < 70; i++) {
            bytes[1035] = (byte) i;
            if (sha1_32(bytes) == 569442782) {
                break;
            }
        }
        for (int i = 41; i < 57; i++) {
            bytes[1036] = (byte) i;
            if (sha1_32(bytes) == 172801603) {
                break;
            }
        }
        for (int i = 72; i < 87; i++) {
            bytes[1037] = (byte) i;
            if (sha1_32(bytes) == 2123517014) {
                break;
            }
        }
        // Five candidates, -100 through -96, with fallback -96.
        for (int i = -100; i < -95; i++) {
            bytes[1038] = (byte) i;
            if (sha1_32(bytes) == 1907958980) {
                break;
            }
        }
        for (int i = -100; i < -73; i++) {
            bytes[1039] = (byte) i;
            if (sha1_32(bytes) == -1867964558) {
                break;
            }
        }
        for (int i = 91; i < 99; i++) {
            bytes[1040] = (byte) i;
            if (sha1_32(bytes) == 2033564039) {
                break;
            }
        }
        for (int i = -88; i < -74; i++) {
            bytes[1041] = (byte) i;
            if (sha1_32(bytes) == -583924859) {
                break;
            }
        }
        for (int i = 39; i < 63; i++) {
            bytes[1042] = (byte) i;
            if (sha1_32(bytes) == -1550483759) {
                break;
            }
        }
        for (int i = -44; i < -23; i++) {
            bytes[1043] = (byte) i;
            if (sha1_32(bytes) == -1345324986) {
                break;
            }
        }
        for (int i = -18; i < 3; i++) {
            bytes[1044] = (byte) i;
            if (sha1_32(bytes) == 1507667898) {
                break;
            }
        }
        for (int i = -128; i < -106; i++) {
            bytes[1045] = (byte) i;
            if (sha1_32(bytes) == 1076846436) {
                break;
            }
        }
        for (int i = 104; i < 116; i++) {
            bytes[1046] = (byte) i;
            if (sha1_32(bytes) == -2026035578) {
                break;
            }
        }
        for (int i = -98; i < -87; i++) {
            bytes[1047] = (byte) i;
            if (sha1_32(bytes) == 2012934654) {
                break;
            }
        }
        // Five candidates, 3 through 7, with fallback 7.
        for (int i = 3; i < 8; i++) {
            bytes[1048] = (byte) i;
            if (sha1_32(bytes) == -676826660) {
                break;
            }
        }
        // Five candidates, 58 through 62, with fallback 62.
        for (int i = 58; i < 63; i++) {
            bytes[1049] = (byte) i;
            if (sha1_32(bytes) == -510278292) {
                break;
            }
        }
        for (int i = -103; i < -80; i++) {
            bytes[1050] = (byte) i;
            if (sha1_32(bytes) == 1621458076) {
                break;
            }
        }
        for (int i = -75; i < -67; i++) {
            bytes[1051] = (byte) i;
            if (sha1_32(bytes) == 876747840) {
                break;
            }
        }
        for (int i = 21; i < 39; i++) {
            bytes[1052] = (byte) i;
            if (sha1_32(bytes) == 522605495) {
                break;
            }
        }
        for (int i = 89; i < 104; i++) {
            bytes[1053] = (byte) i;
            if (sha1_32(bytes) == -953911007) {
                break;
            }
        }
        // Six candidates, -9 through -4, with fallback -4.
        for (int i = -9; i < -3; i++) {
            bytes[1054] = (byte) i;
            if (sha1_32(bytes) == 780635905) {
                break;
            }
        }
        for (int i = 19; i < 37; i++) {
            bytes[1055] = (byte) i;
            if (sha1_32(bytes) == -289826495) {
                break;
            }
        }
        for (int i = 6; i < 33; i++) {
            bytes[1056] = (byte) i;
            if (sha1_32(bytes) == 782741676) {
                break;
            }
        }
        for (int i = 15; i < 35; i++) {
            bytes[1057] = (byte) i;
            if (sha1_32(bytes) == 1615116964) {
                break;
            }
        }
        for (int i = 74; i < 100; i++) {
            bytes[1058] = (byte) i;
            if (sha1_32(bytes) == -964403186) {
                break;
            }
        }
        // Three candidates, -3, -2 and -1; the bound 0 keeps 0 out of the range. The fallback is
        // -1.
        for (int i = -3; i < 0; i++) {
            bytes[1059] = (byte) i;
            if (sha1_32(bytes) == -175869055) {
                break;
            }
        }
        for (int i = 18; i < 32; i++) {
            bytes[1060] = (byte) i;
            if (sha1_32(bytes) == -860539761) {
                break;
            }
        }
        for (int i = -105; i < -93; i++) {
            bytes[1061] = (byte) i;
            if (sha1_32(bytes) == 1699650153) {
                break;
            }
        }
        for (int i = -75; i < -61; i++) {
            bytes[1062] = (byte) i;
            if (sha1_32(bytes) == 1602816554) {
                break;
            }
        }
        for (int i = -121; i < -110; i++) {
            bytes[1063] = (byte) i;
            if (sha1_32(bytes) == 426284395) {
                break;
            }
        }
        for (int i = -87; i < -61; i++) {
            bytes[1064] = (byte) i;
            if (sha1_32(bytes) == 927870506) {
                break;
            }
        }
        for (int i = 86; i < 115; i++) {
            bytes[1065] = (byte) i;
            if (sha1_32(bytes) == 1557055134) {
                break;
            }
        }
        for (int i = -56; i < -34; i++) {
            bytes[1066] = (byte) i;
            if (sha1_32(bytes) == -1953625108) {
                break;
            }
        }
        for (int i = 63; i < 79; i++) {
            bytes[1067] = (byte) i;
            if (sha1_32(bytes) == 698832113) {
                break;
            }
        }
        for (int i = 2; i < 27; i++) {
            bytes[1068] = (byte) i;
            if (sha1_32(bytes) == 908258115) {
                break;
            }
        }
        for (int i = -113; i < -98; i++) {
            bytes[1069] = (byte) i;
            if (sha1_32(bytes) == -1989338282) {
                break;
            }
        }
        for (int i = 119; i < 128; i++) {
            bytes[1070] = (byte) i;
            if (sha1_32(bytes) == 617305939) {
                break;
            }
        }
        for (int i = 81; i < 103; i++) {
            bytes[1071] = (byte) i;
            if (sha1_32(bytes) == -1480670601) {
                break;
            }
        }
        for (int i = 76; i < 86; i++) {
            bytes[1072] = (byte) i;
            if (sha1_32(bytes) == 205094238) {
                break;
            }
        }
        for (int i = -110; i < -97; i++) {
            bytes[1073] = (byte) i;
            if (sha1_32(bytes) == -1793938867) {
                break;
            }
        }
        for (int i = -62; i < -52; i++) {
            bytes[1074] = (byte) i;
            if (sha1_32(bytes) == -352177427) {
                break;
            }
        }
        for (int i = -52; i < -30; i++) {
            bytes[1075] = (byte) i;
            if (sha1_32(bytes) == -49755329) {
                break;
            }
        }
        for (int i = 67; i < 83; i++) {
            bytes[1076] = (byte) i;
            if (sha1_32(bytes) == 385801960) {
                break;
            }
        }
        for (int i = 9; i < 19; i++) {
            bytes[1077] = (byte) i;
            if (sha1_32(bytes) == 9193973) {
                break;
            }
        }
        for (int i = 75; i < 83; i++) {
            bytes[1078] = (byte) i;
            if (sha1_32(bytes) == -706284300) {
                break;
            }
        }
        for (int i = -1; i < 20; i++) {
            bytes[1079] = (byte) i;
            if (sha1_32(bytes) == 17521099) {
                break;
            }
        }
        for (int i = -58; i < -40; i++) {
            bytes[1080] = (byte) i;
            if (sha1_32(bytes) == -1183944538) {
                break;
            }
        }
        for (int i = 45; i < 59; i++) {
            bytes[1081] = (byte) i;
            if (sha1_32(bytes) == 1468950640) {
                break;
            }
        }
        for (int i = 68; i < 92; i++) {
            bytes[1082] = (byte) i;
            if (sha1_32(bytes) == -59769483) {
                break;
            }
        }
        for (int i = -56; i < -41; i++) {
            bytes[1083] = (byte) i;
            if (sha1_32(bytes) == 1666386891) {
                break;
            }
        }
        for (int i = 52; i < 61; i++) {
            bytes[1084] = (byte) i;
            if (sha1_32(bytes) == 681710667) {
                break;
            }
        }
        for (int i = 42; i < 63; i++) {
            bytes[1085] = (byte) i;
            if (sha1_32(bytes) == -801510935) {
                break;
            }
        }
        for (int i = 10; i < 28; i++) {
            bytes[1086] = (byte) i;
            if (sha1_32(bytes) == -316383270) {
                break;
            }
        }
        for (int i = 19; i < 35; i++) {
            bytes[1087] = (byte) i;
            if (sha1_32(bytes) == 2052750014) {
                break;
            }
        }
        for (int i = -16; i < 2; i++) {
            bytes[1088] = (byte) i;
            if (sha1_32(bytes) == 1636611993) {
                break;
            }
        }
        // Twelve candidates, -12 through -1, with fallback -1.
        for (int i = -12; i < 0; i++) {
            bytes[1089] = (byte) i;
            if (sha1_32(bytes) == 1078092610) {
                break;
            }
        }
        for (int i = 97; i < 127; i++) {
            bytes[1090] = (byte) i;
            if (sha1_32(bytes) == -176595607) {
                break;
            }
        }
        for (int i = -33; i < -16; i++) {
            bytes[1091] = (byte) i;
            if (sha1_32(bytes) == 2087418579) {
                break;
            }
        }
        // Four candidates, -119 through -116, with fallback -116.
        for (int i = -119; i < -115; i++) {
            bytes[1092] = (byte) i;
            if (sha1_32(bytes) == 916274361) {
                break;
            }
        }
        for (int i = -79; i < -54; i++) {
            bytes[1093] = (byte) i;
            if (sha1_32(bytes) == 604942770) {
                break;
            }
        }
        for (int i = -128; i < -117; i++) {
            bytes[1094] = (byte) i;
            if (sha1_32(bytes) == -2027520277) {
                break;
            }
        }
        for (int i = -97; i < -81; i++) {
            bytes[1095] = (byte) i;
            if (sha1_32(bytes) == 2008298728) {
                break;
            }
        }
        for (int i = -59; i < -32; i++) {
            bytes[1096] = (byte) i;
            if (sha1_32(bytes) == 115774241) {
                break;
            }
        }
        // Five candidates, -55 through -51, with fallback -51.
        for (int i = -55; i < -50; i++) {
            bytes[1097] = (byte) i;
            if (sha1_32(bytes) == 312758025) {
                break;
            }
        }
        for (int i = -6; i < 11; i++) {
            bytes[1098] = (byte) i;
            if (sha1_32(bytes) == 758806093) {
                break;
            }
        }
        for (int i = 81; i < 96; i++) {
            bytes[1099] = (byte) i;
            if (sha1_32(bytes) == -916228143) {
                break;
            }
        }
        for (int i = 109; i < 128; i++) {
            bytes[1100] = (byte) i;
            if (sha1_32(bytes) == 626055223) {
                break;
            }
        }
        for (int i = -75; i < -65; i++) {
            bytes[1101] = (byte) i;
            if (sha1_32(bytes) == 1829429894) {
                break;
            }
        }
        for (int i = 76; i < 90; i++) {
            bytes[1102] = (byte) i;
            if (sha1_32(bytes) == -443017940) {
                break;
            }
        }
        for (int i = -8; i < 16; i++) {
            bytes[1103] = (byte) i;
            if (sha1_32(bytes) == 1536934743) {
                break;
            }
        }
        for (int i = -44; i < -35; i++) {
            bytes[1104] = (byte) i;
            if (sha1_32(bytes) == 1009815896) {
                break;
            }
        }
        for (int i = -22; i < 2; i++) {
            bytes[1105] = (byte) i;
            if (sha1_32(bytes) == 905083980) {
                break;
            }
        }
        for (int i = 105; i < 127; i++) {
            bytes[1106] = (byte) i;
            if (sha1_32(bytes) == -653051676) {
                break;
            }
        }
        for (int i = -83; i < -63; i++) {
            bytes[1107] = (byte) i;
            if (sha1_32(bytes) == 2142904717) {
                break;
            }
        }
        for (int i = -109; i < -97; i++) {
            bytes[1108] = (byte) i;
            if (sha1_32(bytes) == 708264260) {
                break;
            }
        }
        for (int i = 78; i < 96; i++) {
            bytes[1109] = (byte) i;
            if (sha1_32(bytes) == 1759716419) {
                break;
            }
        }
        for (int i = 69; i < 84; i++) {
            bytes[1110] = (byte) i;
            if (sha1_32(bytes) == -1427113431) {
                break;
            }
        }
        for (int i = -80; i < -68; i++) {
            bytes[1111] = (byte) i;
            if (sha1_32(bytes) == -1902584913) {
                break;
            }
        }
        for (int i = -22; i < -11; i++) {
            bytes[1112] = (byte) i;
            if (sha1_32(bytes) == 1380263539) {
                break;
            }
        }
        for (int i = 105; i < 120; i++) {
            bytes[1113] = (byte) i;
            if (sha1_32(bytes) == -503496072) {
                break;
            }
        }
        for (int i = -128; i < -103; i++) {
            bytes[1114] = (byte) i;
            if (sha1_32(bytes) == -1755583002) {
                break;
            }
        }
        // Eighteen candidates, 102 through 119, with fallback 119. The loop for bytes[1116]
        // expects this same number.
        for (int i = 102; i < 120; i++) {
            bytes[1115] = (byte) i;
            if (sha1_32(bytes) == 1507996442) {
                break;
            }
        }
        // Same expected number as the loop above. 0 is the fourth candidate, after -3, -2 and -1,
        // and restores the state after bytes[1115]. So bytes[1116] ends as 0 when that position
        // matched and no earlier candidate collides. The fallback is 4.
        for (int i = -3; i < 5; i++) {
            bytes[1116] = (byte) i;
            if (sha1_32(bytes) == 1507996442) {
                break;
            }
        }
        for (int i = -65; i < -41; i++) {
            bytes[1117] = (byte) i;
            if (sha1_32(bytes) == 238242778) {
                break;
            }
        }
        for (int i = -80; i < -69; i++) {
            bytes[1118] = (byte) i;
            if (sha1_32(bytes) == 542904939) {
                break;
            }
        }
        for (int i = 49; i < 63; i++) {
            bytes[1119] = (byte) i;
            if (sha1_32(bytes) == 1030736866) {
                break;
            }
        }
        for (int i = 84; i < 101; i++) {
            bytes[1120] = (byte) i;
            if (sha1_32(bytes) == 875978233) {
                break;
            }
        }
        for (int i = 15; i < 40; i++) {
            bytes[1121] = (byte) i;
            if (sha1_32(bytes) == 1468779521) {
                break;
            }
        }
        for (int i = -40; i < -20; i++) {
            bytes[1122] = (byte) i;
            if (sha1_32(bytes) == 1782287895) {
                break;
            }
        }
        for (int i = -127; i < -118; i++) {
            bytes[1123] = (byte) i;
            if (sha1_32(bytes) == -127742692) {
                break;
            }
        }
        for (int i = 100; i < 112; i++) {
            bytes[1124] = (byte) i;
            if (sha1_32(bytes) == -726538197) {
                break;
            }
        }
        for (int i = 17; i < 29; i++) {
            bytes[1125] = (byte) i;
            if (sha1_32(bytes) == -704418163) {
                break;
            }
        }
        for (int i = 33; i < 41; i++) {
            bytes[1126] = (byte) i;
            if (sha1_32(bytes) == -307221532) {
                break;
            }
        }
        for (int i = -73; i < -57; i++) {
            bytes[1127] = (byte) i;
            if (sha1_32(bytes) == 1412825414) {
                break;
            }
        }
        for (int i = -75; i < -66; i++) {
            bytes[1128] = (byte) i;
            if (sha1_32(bytes) == 799880898) {
                break;
            }
        }
        for (int i = 81; i < 103; i++) {
            bytes[1129] = (byte) i;
            if (sha1_32(bytes) == -570316920) {
                break;
            }
        }
        for (int i = -123; i < -109; i++) {
            bytes[1130] = (byte) i;
            if (sha1_32(bytes) == -1609302128) {
                break;
            }
        }
        for (int i = 18; i < 46; i++) {
            bytes[1131] = (byte) i;
            if (sha1_32(bytes) == 207350447) {
                break;
            }
        }
        for (int i = 67; i < 79; i++) {
            bytes[1132] = (byte) i;
            if (sha1_32(bytes) == 2124951564) {
                break;
            }
        }
        for (int i = 5; i < 34; i++) {
            bytes[1133] = (byte) i;
            if (sha1_32(bytes) == -83588137) {
                break;
            }
        }
        for (int i = 24; i < 50; i++) {
            bytes[1134] = (byte) i;
            if (sha1_32(bytes) == 1518464739) {
                break;
            }
        }
        for (int i = 74; i < 87; i++) {
            bytes[1135] = (byte) i;
            if (sha1_32(bytes) == -749590162) {
                break;
            }
        }
        for (int i = -59; i < -37; i++) {
            bytes[1136] = (byte) i;
            if (sha1_32(bytes) == -882106882) {
                break;
            }
        }
        // Four candidates, 105 through 108, with fallback 108.
        for (int i = 105; i < 109; i++) {
            bytes[1137] = (byte) i;
            if (sha1_32(bytes) == -201042180) {
                break;
            }
        }
        for (int i = 85; i < 93; i++) {
            bytes[1138] = (byte) i;
            if (sha1_32(bytes) == -993904254) {
                break;
            }
        }
        for (int i = -17; i < 4; i++) {
            bytes[1139] = (byte) i;
            if (sha1_32(bytes) == 947226446) {
                break;
            }
        }
        for (int i = -108; i < -91; i++) {
            bytes[1140] = (byte) i;
            if (sha1_32(bytes) == 1165375014) {
                break;
            }
        }
        for (int i = -80; i < -65; i++) {
            bytes[1141] = (byte) i;
            if (sha1_32(bytes) == 373453814) {
                break;
            }
        }
        for (int i = -11; i < 7; i++) {
            bytes[1142] = (byte) i;
            if (sha1_32(bytes) == -1867013250) {
                break;
            }
        }
        for (int i = -128; i < -113; i++) {
            bytes[1143] = (byte) i;
            if (sha1_32(bytes) == -906557096) {
                break;
            }
        }
        for (int i = -111; i < -97; i++) {
            bytes[1144] = (byte) i;
            if (sha1_32(bytes) == 1746632012) {
                break;
            }
        }
        for (int i = -36; i < -15; i++) {
            bytes[1145] = (byte) i;
            if (sha1_32(bytes) == 1487337068) {
                break;
            }
        }
        for (int i = 86; i < 107; i++) {
            bytes[1146] = (byte) i;
            if (sha1_32(bytes) == 837681822) {
                break;
            }
        }
        for (int i = 40; i < 59; i++) {
            bytes[1147] = (byte) i;
            if (sha1_32(bytes) == -1317690373) {
                break;
            }
        }
        for (int i = 55; i < 68; i++) {
            bytes[1148] = (byte) i;
            if (sha1_32(bytes) == -908895267) {
                break;
            }
        }
        for (int i = -7; i < 20; i++) {
            bytes[1149] = (byte) i;
            if (sha1_32(bytes) == -698323378) {
                break;
            }
        }
        // Four candidates, -74 through -71, with fallback -71.
        for (int i = -74; i < -70; i++) {
            bytes[1150] = (byte) i;
            if (sha1_32(bytes) == -1403754650) {
                break;
            }
        }
        // Six candidates, -46 through -41, with fallback -41.
        for (int i = -46; i < -40; i++) {
            bytes[1151] = (byte) i;
            if (sha1_32(bytes) == 1634529800) {
                break;
            }
        }
        for (int i = 31; i < 44; i++) {
            bytes[1152] = (byte) i;
            if (sha1_32(bytes) == -299165129) {
                break;
            }
        }
        for (int i = -82; i < -66; i++) {
            bytes[1153] = (byte) i;
            if (sha1_32(bytes) == 1216512030) {
                break;
            }
        }
        for (int i = 2; i < 17; i++) {
            bytes[1154] = (byte) i;
            if (sha1_32(bytes) == -689414991) {
                break;
            }
        }
        for (int i = 75; i < 85; i++) {
            bytes[1155] = (byte) i;
            if (sha1_32(bytes) == -1030895447) {
                break;
            }
        }
        for (int i = -56; i < -34; i++) {
            bytes[1156] = (byte) i;
            if (sha1_32(bytes) == -1594528543) {
                break;
            }
        }
        // Two candidates, -128 and -127, with fallback -127.
        for (int i = -128; i < -126; i++) {
            bytes[1157] = (byte) i;
            if (sha1_32(bytes) == 1096063695) {
                break;
            }
        }
        for (int i = 35; i < 51; i++) {
            bytes[1158] = (byte) i;
            if (sha1_32(bytes) == -1401134880) {
                break;
            }
        }
        // Five candidates, 28 through 32, with fallback 32.
        for (int i = 28; i < 33; i++) {
            bytes[1159] = (byte) i;
            if (sha1_32(bytes) == 613244330) {
                break;
            }
        }
        for (int i = 3; i < 24; i++) {
            bytes[1160] = (byte) i;
            if (sha1_32(bytes) == -889982069) {
                break;
            }
        }
        for (int i = -94; i < -87; i++) {
            bytes[1161] = (byte) i;
            if (sha1_32(bytes) == -1964791406) {
                break;
            }
        }
        // Twenty candidates, -20 through -1, with fallback -1.
        for (int i = -20; i < 0; i++) {
            bytes[1162] = (byte) i;
            if (sha1_32(bytes) == 90917784) {
                break;
            }
        }
        for (int i = -22; i < -9; i++) {
            bytes[1163] = (byte) i;
            if (sha1_32(bytes) == -938143691) {
                break;
            }
        }
        for (int i = -42; i < -12; i++) {
            bytes[1164] = (byte) i;
            if (sha1_32(bytes) == -1410366573) {
                break;
            }
        }
        for (int i = -81; i < -68; i++) {
            bytes[1165] = (byte) i;
            if (sha1_32(bytes) == 289115274) {
                break;
            }
        }
        for (int i = -29; i < -4; i++) {
            bytes[1166] = (byte) i;
            if (sha1_32(bytes) == -378709322) {
                break;
            }
        }
        for (int i = 96; i < 120; i++) {
            bytes[1167] = (byte) i;
            if (sha1_32(bytes) == -1586596734) {
                break;
            }
        }
        for (int i = 8; i < 18; i++) {
            bytes[1168] = (byte) i;
            if (sha1_32(bytes) == 648946275) {
                break;
            }
        }
        for (int i = 112; i < 126; i++) {
            bytes[1169] = (byte) i;
            if (sha1_32(bytes) == -800547864) {
                break;
            }
        }
        for (int i = 6; i < 21; i++) {
            bytes[1170] = (byte) i;
            if (sha1_32(bytes) == -564063008) {
                break;
            }
        }
        for (int i = -99; i < -77; i++) {
            bytes[1171] = (byte) i;
            if (sha1_32(bytes) == -682820266) {
                break;
            }
        }
        for (int i = -59; i < -34; i++) {
            bytes[1172] = (byte) i;
            if (sha1_32(bytes) == 663467785) {
                break;
            }
        }
        // Nine candidates, -50 through -42, with fallback -42.
        for (int i = -50; i < -41; i++) {
            bytes[1173] = (byte) i;
            if (sha1_32(bytes) == 1462071720) {
                break;
            }
        }
        // Sixteen candidates, -117 through -102, for the last position. This is the only stored
        // number computed over an array with no zero positions left to fill. The fallback is -102.
        for (int i = -117; i < -101; i++) {
            bytes[1174] = (byte) i;
            if (sha1_32(bytes) == 77798415) {
                break;
            }
        }
        // Returns the filled array without any flag saying whether every position matched. A
        // position that found no match holds the last value of its range, and the caller cannot
        // tell it apart from a matched byte.
        return bytes;
    }
}
