package ai.appflow.appflowad.a;

import java.util.Random;

public class RotationIndex {

    // Triangular-weighted random start index in [1, size]; smaller indices are
    // more likely, and size means no rotation.
    public static int rotationOffset(int size) {
        int startIndex;
        Random random = new Random();
        int all = size * (size + 1) / 2;
        int randomPick = random.nextInt(all);
        // For size 3, picks 0..5 give segments 0,1,1,2,2,2, so the starts are 3,2,2,1,1,1.
        int segment = (int) ((Math.sqrt(8 * randomPick + 1) - 1) / 2);
        startIndex = size - segment;
        return startIndex;
    }

}
