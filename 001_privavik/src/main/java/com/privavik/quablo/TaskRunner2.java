/*
 * Runs the controller's task with a LoggerSetup bound to this runner. The two checked failures of
 * that call are turned into AppException4, which carries one fixed message.
 */
package com.privavik.quablo;

import java.util.concurrent.ExecutionException;

final class TaskRunner2 implements Runnable {
    private final Controller task;
    /**
     * Computed once when the class loads, using the private char helpers.
     */
    private static final String errorMessage = charsToString(stringToChars(""));

    TaskRunner2(Controller task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            this.task.executeAndGet(new LoggerSetup(this));
        } catch (InterruptedException e) {
            // The caught exception is kept as the cause, so its stack trace survives the wrapping.
            throw new AppException4(errorMessage, e);
        } catch (ExecutionException e) {
            throw new AppException4(errorMessage, e);
        }
    }

    private static char[] stringToChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char)(chars[0] ^ 108);
        }

        return chars;
    }

    /**
     * Each char is XORed with a key picked by its index mod 5, changing the array in place; the
     * resulting string is interned.
     */
    private static String charsToString(char[] input) {
        char[] chars = input;
        int length = input.length;

        for(int index = 0; index < length; ++index) {
            int position = index;
            char current = chars[position];
            byte key;
            switch(index % 5) {
                case 0:
                    key = 6;
                    break;
                case 1:
                    key = 1;
                    break;
                case 2:
                    key = 52;
                    break;
                case 3:
                    key = 96;
                    break;
                default:
                    key = 108;
            }

            chars[position] = (char)(current ^ key);
        }

        return (new String(chars)).intern();
    }
}
