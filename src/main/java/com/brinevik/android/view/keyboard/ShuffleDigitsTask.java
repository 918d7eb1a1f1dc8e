/*
 * Labels the ten digit keys of a KeyBoard, then queues the mode update that matches its
 * keyboardKind. Masked keyboards that use numbers get a random order of 0–9 from SecureRandom;
 * otherwise key j shows j. Each run looks the buttons up again in the current contentView and
 * rebinds the same digit listener that initViews chose.
 */
package com.brinevik.android.view.keyboard;

import android.widget.Button;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

final class ShuffleDigitsTask implements Runnable {

	ShuffleDigitsTask(KeyBoard kb) {
		this.keyboard = kb;
	}

	final KeyBoard keyboard;

	@Override
	public final void run() {
		if (keyboard.masked && keyboard.useNumbers) {
			final Random r = new SecureRandom();
			final List<Integer> numbers = new ArrayList<Integer>();
			// Draws from 0–9 and skips repeats until all ten values are collected. For example,
			// the draws 4, 1, 4, 9 leave [4, 1, 9].
			do {
				int pos = r.nextInt(10);
				if (!numbers.contains(pos))
					numbers.add(pos);

			} while (numbers.size() < 10);

			// numbers.get(j) becomes the label of the button at digitButtonIds[j].
			for (int j = 0; j < keyboard.digitButtonIds.length; j++) {
				keyboard.digitButtons[j] = (Button) keyboard.contentView
						.findViewById(keyboard.digitButtonIds[j]);
				keyboard.digitButtons[j].setText(numbers.get(j) + "");
				if (keyboard.keyboardKind != null
						&& keyboard.keyboardKind.equals("11")) {
					keyboard.digitButtons[j]
							.setOnClickListener(keyboard.digitClickListener);
				} else {
					keyboard.digitButtons[j]
							.setOnClickListener(keyboard.keyClickListener);
				}
			}
		} else {
			for (int j = 0; j < keyboard.digitButtons.length; j++) {
				keyboard.digitButtons[j] = (Button) keyboard.contentView
						.findViewById(keyboard.digitButtonIds[j]);
				keyboard.digitButtons[j].setText(j + "");
				if (keyboard.digitButtons[j] != null) {
					if (keyboard.keyboardKind != null
							&& keyboard.keyboardKind.equals("11")) {
						keyboard.digitButtons[j]
								.setOnClickListener(keyboard.digitClickListener);
					} else {
						keyboard.digitButtons[j]
								.setOnClickListener(keyboard.keyClickListener);
					}
				}
			}
		}

		// The kinds "9", "10", "7" and "11" map to the mode with the same number; null or any
		// other kind gives mode 0.
		if (keyboard.keyboardKind != null && keyboard.keyboardKind.equals("9")) {
			KeyBoard.postModeUpdate(keyboard, 9);
		} else if (keyboard.keyboardKind != null
				&& keyboard.keyboardKind.equals("10")) {
			KeyBoard.postModeUpdate(keyboard, 10);
		} else if (keyboard.keyboardKind != null
				&& keyboard.keyboardKind.equals("7")) {
			KeyBoard.postModeUpdate(keyboard, 7);
		} else if (keyboard.keyboardKind != null
				&& keyboard.keyboardKind.equals("11")) {
			KeyBoard.postModeUpdate(keyboard, 11);
		} else {
			KeyBoard.postModeUpdate(keyboard, 0);
		}
	}
}
