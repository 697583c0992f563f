/*
 * Formats a timestamp string as a relative-time label measured against GlobalTimeTool's current
 * time, or as the date itself once it is about a year old.
 */
package com.jalridex.salespedia.tool;

import tw.com.tp6gl4cj86.java_tool.Tool.GlobalTimeTool;

public class TimeTool {
   public static String parseTime (String input) { // input = 2022-02-02 22:22:00
      // Integer division drops the milliseconds, and a future time goes negative and so reads as
      // just now. For example, 90000 s becomes 1500 min, then 25 h, then 1.04 days, which gives "1
      // 天前".
      double elapsed = (GlobalTimeTool.getGlobalTimeDate().getTime()
              - GlobalTimeTool.getGlobalTimeDate(input).getTime()) / 1000;

      if (elapsed < 60) return "剛剛";

      elapsed = elapsed / 60;
      if (elapsed < 60) return (int)elapsed + " 分鐘前";

      elapsed = elapsed / 60;
      if (elapsed < 24) return (int)elapsed + " 小時前";

      elapsed = elapsed / 24;
      if (elapsed < 7) return (int)elapsed + " 天前";

      elapsed = elapsed / 7;
      if (elapsed < 4) return (int)elapsed + " 週前";

      elapsed = elapsed / 4;
      if (elapsed < 12) return (int)elapsed + " 月前";

      // Months count as four weeks, so this fallback starts at 48 weeks, and the slash date loses
      // its seconds.
      return input.replace("-", "/").substring(0, input.lastIndexOf(":"));
   }
}
