package game;

import java.util.Vector;

public final class StringTable {
    public static String[] groupA;
    public static String[] groupB;
    public static String[] groupC;
    public static String[] groupD;
    public static String[] groupE;
    public static String[] groupF;
    public static String[] groupG;
    public static String[] groupH;
    public static String[] groupI;
    public static String[] groupJ;
    public static String[] groupK;
    public static String[] groupL;
    public static String[] groupM;
    public static String[] groupN;
    public static String[] groupO;
    public static String[] groupP;
    public static String[] groupQ;
    public static String[] groupR;
    public static String[] groupS;
    public static String[] groupT;
    public static String[] groupU;
    public static String[] groupV;
    public static String[] groupW;
    public static String[] groupX;
    public static String[] groupY;
    public static String[] groupZ;
    private static String[] table;
    // the tokens and delimiters of the resource table that StringTable3 reads, hidden like the rest
    public static String[] tokens = { "", "", "" };
    public static String[] delimiters = { "", "" };

    static {
        Static.regClass(127);
        cinitclone();
    }

    // Decodes the packed string data into the table and fills the groups from it.
    public static void cinitclone() {
        String[] strings = new String[131];
        int out = 0;

        String packed = "\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000";
        int length = packed.length();
        int step = 0;
        int cursor = -1;

        running:
        while (true) {
            cursor++;
            String chunk = packed.substring(cursor, cursor + step);
            int tag = -1;

            while (true) {
                char[] raw = toXorChars(chunk);
                String decoded = xorDecode(raw);

                switch (tag) {
                    default:
                        strings[out++] = decoded;
                        cursor += step;
                        if (cursor < length) {
                            step = packed.charAt(cursor);
                            continue running;
                        }

                        packed = "";
                        length = packed.length();
                        step = 0;
                        cursor = -1;

                        cursor++;
                        chunk = packed.substring(cursor, cursor + step);
                        tag = 0;
                        continue;

                    case 0:
                        strings[out++] = decoded;
                        cursor += step;
                        if (cursor < length) {
                            step = packed.charAt(cursor);

                            cursor++;
                            chunk = packed.substring(cursor, cursor + step);
                            tag = 0;
                            continue;
                        }
                        break running;
                }
            }
        }

        table = strings;
        String[] firstGroup = new String[5];
        firstGroup[0] = table[104];
        firstGroup[1] = table[102];
        firstGroup[2] = table[78];
        firstGroup[3] = table[41];
        firstGroup[4] = table[98];
        groupA = firstGroup;

        groupB = new String[]{
                table[124],
                table[82],
                table[89],
                table[58],
                table[33],
                table[113],
                table[126],
                table[57]
        };

        groupC = new String[]{
                table[94],
                table[19],
                table[17],
                table[100],
                table[26],
                table[80],
                table[23],
                table[50],
                table[46],
                table[111],
                table[56]
        };

        groupD = new String[]{
                table[79],
                table[76],
                table[39],
                table[69],
                table[65]
        };

        groupE = new String[]{
                table[99],
                table[103],
                table[121],
                table[119]
        };

        groupF = new String[]{
                table[107],
                table[27],
                table[53],
                table[84]
        };

        groupG = new String[]{
                table[60],
                table[85],
                table[86],
                table[72],
                table[38],
                table[3],
                table[11],
                table[130],
                table[37]
        };

        groupH = new String[]{
                table[49],
                table[47]
        };

        groupI = new String[]{
                table[40],
                table[7],
                table[6],
                table[28]
        };

        groupJ = new String[]{
                table[109],
                table[87],
                table[66]
        };

        groupK = new String[]{
                "\n",
                "",
                "",
                ""
        };

        groupL = new String[]{
                table[127],
                table[88],
                table[35],
                table[16]
        };

        groupM = new String[]{
                table[21],
                table[120],
                table[105],
                table[34]
        };

        String[] N = new String[]{
                table[51],
                table[12],
                table[29],
                table[116],
                table[42],
                table[25],
                table[83],
                table[97],
                table[122],
                table[67],
                table[106],
                table[43],
                table[112],
                "",
                table[13]
        };
        groupN = N;

        groupO = new String[]{
                table[123],
                table[59]
        };

        groupP = new String[]{
                table[90],
                table[68],
                table[15]
        };

        groupQ = new String[]{
                table[10],
                table[2]
        };

        String[] EXTRA1 = new String[]{
                table[91],
                table[108],
                table[22],
                table[70],
                table[75]
        };

        groupR = new String[]{
                table[45],
                table[18],
                table[95],
                table[71],
                table[62],
                table[55]
        };

        groupS = new String[]{
                table[117],
                table[63],
                table[8],
                table[77],
                table[114],
                table[52],
                table[115],
                table[36]
        };

        groupT = new String[]{
                table[0],
                table[92],
                table[81],
                table[31]
        };

        groupU = new String[]{
                table[64],
                table[30],
                table[54],
                table[101]
        };

        groupV = new String[]{
                table[96],
                table[110],
                table[20],
                table[73],
                table[128]
        };

        groupW = new String[]{
                table[24],
                table[4]
        };

        groupX = new String[]{
                table[44],
                table[14],
                table[118]
        };

        groupY = new String[]{
                table[9],
                table[32],
                table[74],
                table[1],
                table[93],
                table[129],
                table[125]
        };

        groupZ = new String[]{
                table[48]
        };
    }

    public static String[] split(String in, String delim) {
        Vector v = new Vector();
        String s;

        if (!in.endsWith(delim)) {
            s = in + delim;
        } else {
            s = in;
        }

        int start = 0;
        int sep = s.indexOf(delim);

        while (sep != -1) {
            v.addElement(s.substring(start, sep));
            start = sep + delim.length();
            sep = s.indexOf(delim, start);
        }

        String[] result = new String[v.size()];
        v.copyInto(result);
        return result;
    }

    public static String replaceAll(String src, String from, String to) {
        int pos = 0;
        StringBuffer sb = new StringBuffer();
        int idx = src.indexOf(from, pos);

        while (idx != -1) {
            sb.append(src.substring(pos, idx)).append(to);
            pos = idx + from.length();
            idx = src.indexOf(from, pos);
        }

        sb.append(src.substring(pos));
        return sb.toString();
    }

    public static String labelFor(boolean key) {
        return key ? table[61] : table[5];
    }

    public static String extractDigits(String txt) {
        StringBuffer buf = new StringBuffer();

        for (int i = 0; i < txt.length(); i++) {
            if (txt.charAt(i) < '0' || txt.charAt(i) > '9') {
                continue;
            }
            buf.append(txt.charAt(i));
        }

        return buf.toString();
    }

    public static void instantiate() {
        new StringTable();
    }

    public static void clears() {
        groupA = null;
        groupB = null;
        groupC = null;
        groupD = null;
        groupE = null;
        groupF = null;
        groupG = null;
        groupH = null;
        groupI = null;
        groupJ = null;
        groupK = null;
        groupL = null;
        groupM = null;
        groupN = null;
        groupO = null;
        groupP = null;
        groupQ = null;
        groupR = null;
        groupS = null;
        groupT = null;
        groupU = null;
        groupV = null;
        groupW = null;
        groupX = null;
        groupY = null;
        groupZ = null;
        table = null;
    }

    private static char[] toXorChars(String text) {
        char[] text_char = text.toCharArray();

        if (text_char.length == 1) {
            text_char[0] ^= 'C';
        }

        return text_char;
    }

    // XORs each char in place with a repeating 7-value key.
    private static String xorDecode(char[] text_char) {
        for (int text_len = text_char.length, key, i = 0; i < text_len; ++i) {
            switch (i % 7) {
                case 0:
                    key = 0x1E;
                    break;
                case 1:
                    key = 0x7E;
                    break;
                case 2:
                    key = '@';
                    break;
                case 3:
                    key = '|';
                    break;
                case 4:
                    key = 'k';
                    break;
                case 5:
                    key = 'S';
                    break;
                default:
                    key = 'C';
                    break;
            }

            text_char[i] ^= key;
        }

        return new String(text_char);
    }
}
