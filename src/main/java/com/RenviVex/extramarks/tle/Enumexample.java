/*
 * Prints the Seasons constants in declaration order on one line.
 */
package com.RenviVex.extramarks.tle;

public class Enumexample {

    public enum Seasons {Winter, Summer, Spring}
    public static void main(String ...s){

        for(Seasons s1:Seasons.values()){
            System.out.print(s1);
        }
    }
}
