/*
 * Captures standard output while What.main runs with no arguments, then checks it printed exactly
 * three lines, each starting with @(#) and having text after it.
 */
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * What prints its three identification lines.
 */
public class WhatTest {
   @Test
   public void printsThreeIdentificationLines() {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      PrintStream stdout = System.out;
      System.setOut(new PrintStream(out));
      try {
         What.main(new String[0]);
      } finally {
         // Restored in finally so that a throwing main still leaves System.out working for later
         // tests.
         System.setOut(stdout);
      }
      String[] lines = out.toString().trim().split("\n");
      assertEquals(3, lines.length);
      for(int i = 0; i < lines.length; i++)
         assertTrue(lines[i], lines[i].startsWith("@(#)") && lines[i].length() > 4);
   }
}
