package unnamed;

import java.util.Vector;

public final class StringTable {
    public static String[] tableA;
    // the keys and separators of the resource table that StringTable2 reads, hidden like the rest
    public static String[] keys = { "", "", "" };
    public static String[] separators = { "", "" };
    public static String[] tableB;
    public static String[] tableC;
    public static String[] tableD;
    public static String[] tableE;
    public static String[] tableF;
    public static String[] tableG;
    public static String[] tableH;
    public static String[] tableI;
    public static String[] tableJ;
    public static String[] tableK;
    public static String[] tableL;
    public static String[] tableM;
    public static String[] tableN;
    public static String[] tableO;
    public static String[] tableP;
    public static String[] tableQ;
    public static String[] tableR;
    public static String[] tableS;
    public static String[] tableT;
    public static String[] tableU;
    public static String[] tableV;
    public static String[] tableW;
    public static String[] tableX;
    public static String[] tableY;
    public static String[] tableZ;
    private static String[] privateTable;

    static {
        Static.regClass(127);
        cinitclone();

    }

    // Decodes the packed, length-prefixed string data and fills the public tables from it.
    public static void cinitclone() {
            int count;
            String data;
            int len;
            char step;
            int pos;
            String chunk;
            int phase;
            String value;
            String[] decoded;

            decoded = new String[131];
            count = 0;

            data = "\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000";
            len = data.length();

            step = '\u0000';
            pos = -1;

            outer:
                while (true) {
                    pos++;
                    chunk = data.substring(pos, pos + step);

                    phase = -1;

                    while (true) {
                        value = xorDecode(toXorChars(chunk));
                        switch (phase) {

                            case 0 :


                              decoded[count++] = value;
                              if ((pos += step) < len) {
                                  step = data.charAt(pos);
                                  break;
                              }

        privateTable = decoded;
                        StringTable.tableA = new String[]{
                                StringTable.privateTable[104], StringTable.privateTable[102], StringTable.privateTable[78], StringTable.privateTable[41], StringTable.privateTable[98]
                        };
                        StringTable.tableB = new String[]{
                                StringTable.privateTable[124], StringTable.privateTable[82], StringTable.privateTable[89], StringTable.privateTable[58], StringTable.privateTable[33], StringTable.privateTable[113], StringTable.privateTable[126], StringTable.privateTable[57]
                        };
                        StringTable.tableC = new String[]{
                                StringTable.privateTable[94], StringTable.privateTable[19], StringTable.privateTable[17], StringTable.privateTable[100], StringTable.privateTable[26], StringTable.privateTable[80], StringTable.privateTable[23], StringTable.privateTable[50], StringTable.privateTable[46], StringTable.privateTable[111], StringTable.privateTable[56]
                        };
                        StringTable.tableD = new String[]{
                                StringTable.privateTable[79], StringTable.privateTable[76], StringTable.privateTable[39], StringTable.privateTable[69], StringTable.privateTable[65]
                        };
                        StringTable.tableE = new String[]{
                                StringTable.privateTable[99], StringTable.privateTable[103], StringTable.privateTable[121], StringTable.privateTable[119]
                        };
                        StringTable.tableF = new String[]{
                                StringTable.privateTable[107], StringTable.privateTable[27], StringTable.privateTable[53], StringTable.privateTable[84]
                        };
                        StringTable.tableG = new String[]{
                                StringTable.privateTable[60], StringTable.privateTable[85], StringTable.privateTable[86], StringTable.privateTable[72], StringTable.privateTable[38], StringTable.privateTable[3], StringTable.privateTable[11], StringTable.privateTable[130], StringTable.privateTable[37]
                        };
                        StringTable.tableH = new String[]{
                                StringTable.privateTable[49], StringTable.privateTable[47]
                        };
                        StringTable.tableI = new String[]{
                                StringTable.privateTable[40], StringTable.privateTable[7], StringTable.privateTable[6], StringTable.privateTable[28]
                        };
                        StringTable.tableJ = new String[]{
                                StringTable.privateTable[109], StringTable.privateTable[87], StringTable.privateTable[66]
                        };
                        StringTable.tableK = new String[]{
                                "\n", "", "", ""
                        };
                        StringTable.tableL = new String[]{
                                StringTable.privateTable[127], StringTable.privateTable[88], StringTable.privateTable[35], StringTable.privateTable[16]
                        };
                        StringTable.tableM = new String[]{
                                StringTable.privateTable[21], StringTable.privateTable[120], StringTable.privateTable[105], StringTable.privateTable[34]
                        };
                        StringTable.tableN = new String[]{
                                StringTable.privateTable[51], StringTable.privateTable[12], StringTable.privateTable[29], StringTable.privateTable[116], StringTable.privateTable[42], StringTable.privateTable[25], StringTable.privateTable[83], StringTable.privateTable[97], StringTable.privateTable[122], StringTable.privateTable[67], StringTable.privateTable[106], StringTable.privateTable[43], StringTable.privateTable[112], "", StringTable.privateTable[13]
                        };
                        StringTable.tableO = new String[]{
                                StringTable.privateTable[123], StringTable.privateTable[59]
                        };
                        StringTable.tableP = new String[]{
                                StringTable.privateTable[90], StringTable.privateTable[68], StringTable.privateTable[15]
                        };
                        StringTable.tableQ = new String[]{
                                StringTable.privateTable[10], StringTable.privateTable[2]
                        };
                        String[] spareTable = new String[]{StringTable.privateTable[91], StringTable.privateTable[108], StringTable.privateTable[22], StringTable.privateTable[70], StringTable.privateTable[75]};
                        StringTable.tableR = new String[]{
                                StringTable.privateTable[45], StringTable.privateTable[18], StringTable.privateTable[95], StringTable.privateTable[71], StringTable.privateTable[62], StringTable.privateTable[55]
                        };
                        StringTable.tableS = new String[]{
                                StringTable.privateTable[117], StringTable.privateTable[63], StringTable.privateTable[8], StringTable.privateTable[77], StringTable.privateTable[114], StringTable.privateTable[52], StringTable.privateTable[115], StringTable.privateTable[36]
                        };
                        StringTable.tableT = new String[]{
                                StringTable.privateTable[0], StringTable.privateTable[92], StringTable.privateTable[81], StringTable.privateTable[31]
                        };
                        StringTable.tableU = new String[]{
                                StringTable.privateTable[64], StringTable.privateTable[30], StringTable.privateTable[54], StringTable.privateTable[101]
                        };
                        StringTable.tableV = new String[]{
                                StringTable.privateTable[96], StringTable.privateTable[110], StringTable.privateTable[20], StringTable.privateTable[73], StringTable.privateTable[128]
                        };
                        StringTable.tableW = new String[]{
                                StringTable.privateTable[24], StringTable.privateTable[4]
                        };
                        StringTable.tableX = new String[]{
                                StringTable.privateTable[44], StringTable.privateTable[14], StringTable.privateTable[118]
                        };
                        StringTable.tableY = new String[]{
                                StringTable.privateTable[9], StringTable.privateTable[32], StringTable.privateTable[74], StringTable.privateTable[1], StringTable.privateTable[93], StringTable.privateTable[129], StringTable.privateTable[125]
                        };
                        StringTable.tableZ = new String[]{
                                StringTable.privateTable[48]
                        };
                        return;

                            default :
                              decoded[count++] = value;
                              if ((pos += step) < len) {
                                  step = data.charAt(pos);
                                  continue outer;
                              }
                              data = "";
                              len = data.length();
                              step = '\u0000';
                              pos = -1;
                              break;
                        }
                        pos++;
                        chunk = data.substring(pos, pos + step);
                        phase = 0;
                    }
                }
    }

    public static String[] split(String text, String separator) {
        Vector parts = new Vector();

        if(!text.endsWith(separator)) {
            text = text + separator;
        }

        int start = 0;

        for(int index = text.indexOf(separator); index != -1; index = text.indexOf(separator, start)) {
            parts.addElement(text.substring(start, index));
            start = index + separator.length();
        }

        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }

    public static String replaceAll(String text, String target, String replacement) {
        int start = 0;
        StringBuffer buffer = new StringBuffer();

        int index;
        while(target.length() > 0 && (index = text.indexOf(target, start)) != -1) {
            buffer.append(text.substring(start, index));
            buffer.append(replacement);
            start = index + target.length();
        }

        buffer.append(text.substring(start));
        return buffer.toString();
    }

    public static String pickString(boolean flag) {
        return flag?privateTable[61]:privateTable[5];
    }

    public static String digitsOnly(String text) {
        StringBuffer buffer = new StringBuffer();

        for(int i = 0; i < text.length(); ++i) {
            if(text.charAt(i) >= 48 && text.charAt(i) <= 57) {
                buffer.append(text.charAt(i));
            }
        }

        return buffer.toString();
    }

    public static void initialize() {
        new StringTable();
    }
    private static char[] toXorChars(String text) {
        char[] chars = text.toCharArray();
        if(chars.length == 1) {
            chars[0] = (char)(chars[0] ^ 0x43);
        }
        return chars;
    }

    // XORs every char with a repeating seven-value key.
    private static String xorDecode(char[] chars) {
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            chars[i] = (char) (chars[i] ^ (i % 7 != 0 ? i % 7 != 1 ? i % 7 != 2 ? i % 7 != 3 ? i % 7 != 4 ? i % 7 != 5 ? 67 : 83 : 107 : 124 : 64 : 126 : 30));
        }
        return new String(chars);
    }

    public static void clears() {
        tableA = null;
        tableB = null;
        tableC = null;
        tableD = null;
        tableE = null;
        tableF = null;
        tableG = null;
        tableH = null;
        tableI = null;
        tableJ = null;
        tableK = null;
        tableL = null;
        tableM = null;
        tableN = null;
        tableO = null;
        tableP = null;
        tableQ = null;
        tableR = null;
        tableS = null;
        tableT = null;
        tableU = null;
        tableV = null;
        tableW = null;
        tableX = null;
        tableY = null;
        tableZ = null;
        privateTable = null;
    }
}
