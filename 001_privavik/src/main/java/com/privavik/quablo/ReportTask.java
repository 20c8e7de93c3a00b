package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

class ReportTask implements Runnable {

  final MainToolBar mainToolBar;

  ReportTask(final MainToolBar mainToolBar) {
    this.mainToolBar = mainToolBar;
  }

  @Override public void run() {
    UiHelper.showMessage(Labels.getLabel(strings));
  }

  private static final String strings = xorDecode(toXorChars(""));

  private static char[] toXorChars(String input) {
    char[] data = input.toCharArray();
    if (data.length == 1) {
      data[0] ^= 'Q';
    }
    return data;
  }

  private static String xorDecode(final char[] data) {
    for (int i = 0, j = data.length; i < j; i++) {
      switch(i % 5) {
        case 0:
          data[i] ^= '\'';
          break;
        case 1:
          data[i] ^= 'O';
          break;
        case 2:
          data[i] ^= '\u0001';
          break;
        case 3:
          data[i] ^= '2';
          break;
        default:
          data[i] ^= 'Q';
      }
    }
    return new String(data).intern();
  }

}
