package com.jalridex.salespedia.tool;

import tw.com.tp6gl4cj86.java_tool.Tool.GlobalTimeTool;

public class TimeTool {
   public static String parseTime (String input) { // input = 2022-02-02 22:22:00
      // Whole seconds elapsed; the long difference is divided before it is widened to double, so
      // fractions of a second are dropped.
      double during = (GlobalTimeTool.getGlobalTimeDate().getTime()
              - GlobalTimeTool.getGlobalTimeDate(input).getTime()) / 1000;

      if (during < 60) return "剛剛";

      during = during / 60;
      if (during < 60) return (int)during + " 分鐘前";

      during = during / 60;
      if (during < 24) return (int)during + " 小時前";

      during = during / 24;
      if (during < 7) return (int)during + " 天前";

      during = during / 7;
      if (during < 4) return (int)during + " 週前";

      // A month counts as four weeks, so anything older than 48 weeks shows the date instead.
      during = during / 4;
      if (during < 12) return (int)during + " 月前";

      // The input must contain ":". Replace keeps the length, so "2022-02-02 22:22:00" becomes
      // "2022/02/02 22:22".
      return input.replace("-", "/").substring(0, input.lastIndexOf(":"));
   }
}
