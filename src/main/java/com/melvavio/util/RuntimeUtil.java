/*
 * Runs the Unix commands top, free and df and parses their text output into usage percentages.
 * Each method starts its own process and reads standard output line by line, closing the reader in
 * finally. Errors raised while reading are printed and swallowed, so a partial or zero result is
 * returned instead. getMemUsage and getDeskUsage return a two-element array holding the percentage
 * as a Double and the raw output text.
 */
package com.melvavio.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.math.BigDecimal;

public class RuntimeUtil
{
  /**
   * Returns the command's standard output with each line ended by CRLF; standard error is not
   * read.
   */
  public String execCommand(String command)
    throws Exception
  {
    StringBuffer sb = new StringBuffer();
    Process process = Runtime.getRuntime().exec(command);
    BufferedReader br = null;
    String s;
    try {
      br = new BufferedReader(new InputStreamReader(process.getInputStream()));
      while ((s = br.readLine()) != null)
        sb.append(s).append("\r\n");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    } finally {
      br.close();
    }
    return sb.toString();
  }

  public double getCpuUsage() throws Exception
  {
    double cpuUsage = 0.0D;
    Process process = Runtime.getRuntime().exec("top -b -n 1");

    BufferedReader br = null;
    String s;
    try {
      br = new BufferedReader(new InputStreamReader(process.getInputStream()));
      while ((s = br.readLine()) != null)
      {
        // Only the first matching line is parsed: the text ending just before "%us" becomes the
        // percentage, and parseDouble accepts the surrounding spaces. With no such line the result
        // stays 0.0.
        if (s.startsWith("Cpu(s)")) {
          String str1 = s.substring(s.indexOf("Cpu(s))") + 8, s.indexOf("%us"));

          cpuUsage = Double.parseDouble(str1);
          break;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      br.close();
    }
    return cpuUsage;
  }

  public Object[] getMemUsage() throws Exception {
    double memUsage = 0.0D;
    Process process = Runtime.getRuntime().exec("free -m");
    StringBuffer sb = new StringBuffer();

    BufferedReader br = null;
    String s;
    try {
      br = new BufferedReader(new InputStreamReader(process.getInputStream()));
      while ((s = br.readLine()) != null)
      {
        sb.append(s).append("\r\n");
        if (s.startsWith("-/+ buffers/cache:")) {
          // Every token that parses as a number counts. The first nonzero one becomes used, and
          // each later one overwrites free, so free ends as the last number on the line. For used
          // 1500 and free 500 the result is 75.0.
          String[] nums = s.split(" ");

          double used = 0.0D;double free = 0.0D;
          for (int i = 0; i < nums.length; i++) {
            try {
              double num = Double.parseDouble(nums[i]);
              if (used == 0.0D)
                used = num; else
                free = num;
            }
            catch (Exception ignored)
            {
              // non-numeric token, skip it
            }
          }
          memUsage = round(100.0D * used / (used + free), 2);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      br.close();
    }
    return new Object[] { Double.valueOf(memUsage), sb.toString() };
  }

  public Object[] getDeskUsage() throws Exception {
    Process process = Runtime.getRuntime().exec("df -hl");
    StringBuffer sb = new StringBuffer();

    BufferedReader br = null;
    String s;
    double used = 0.0D;double all = 0.0D;
    try {
      br = new BufferedReader(new InputStreamReader(process.getInputStream()));
      while ((s = br.readLine()) != null)
      {
        sb.append(s).append("\r\n");
        // Splitting on single spaces yields empty tokens, so only non-blank ones are counted. The
        // second is taken as size and the third as used, with G values converted to M by
        // multiplying by 1024. For "/dev/sda1 50G 20G 30G 40% /", all grows by 51200 and used by
        // 20480.
        String[] nums = s.split(" ");

        int realNum = 0;
        for (int i = 0; i < nums.length; i++) {
          String num = nums[i];
          if (num.trim().length() != 0) {
            realNum++;
            if (num.indexOf("G") != -1) {
              if ((realNum == 2) && (!num.equals("")) && (!num.equals("0"))) {
                all += Double.parseDouble(num.substring(0, num.length() - 1)) * 1024.0D;
              }
              if ((realNum == 3) && (!num.equals("none")) && (!num.equals("0"))) {
                used += Double.parseDouble(num.substring(0, num.length() - 1)) * 1024.0D;
              }
            }

            if (num.indexOf("M") == -1) continue;
            if ((realNum == 2) && (!num.equals("")) && (!num.equals("0"))) {
              all += Double.parseDouble(num.substring(0, num.length() - 1));
            }
            if ((realNum != 3) || (num.equals("none")) || (num.equals("0")))
              continue;
            used += Double.parseDouble(num.substring(0, num.length() - 1));
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      br.close();
    }
    // Returns 0 when no size was summed, avoiding a division by zero.
    return new Object[] { Double.valueOf(all == 0.0D ? 0.0D : round(used / all * 100.0D, 2)), sb.toString() };
  }

  public double round(double v, int scale) {
    if (scale < 0) {
      throw new RuntimeException("The scale must be a positive integer or zero");
    }
    // Going through Double.toString keeps the decimal form the double prints as, so 2.675 rounds
    // to 2.68; rounding mode 4 is ROUND_HALF_UP.
    BigDecimal b1 = new BigDecimal(Double.toString(v));
    BigDecimal b2 = new BigDecimal("1");
    return b1.divide(b2, scale, 4).doubleValue();
  }

  public static void main(String[] args) throws Exception {
    RuntimeUtil util = new RuntimeUtil();

    System.out.println(new StringBuffer("---------------cpu used:").append(util.getCpuUsage()).append("%").toString());
    System.out.println(new StringBuffer("---------------mem used:").append(util.getMemUsage()[0]).append("%").toString());
    System.out.println(new StringBuffer("---------------HD used:").append(util.getDeskUsage()[0]).append("%").toString());
  }
}
