// Stand-in for Firebase ML Kit's FirebaseVisionText: recognized text as blocks of lines of elements.
package com.google.firebase.ml.vision.text;

import java.util.List;

/**
 * Unlike the library, this stub has no getText() for the whole result and no bounding boxes or
 * corner points.
 */
public class FirebaseVisionText {
    private final List<TextBlock> textBlocks;

    FirebaseVisionText(List<TextBlock> textBlocks) {
        this.textBlocks = textBlocks;
    }

    public List<TextBlock> getTextBlocks() {
        return textBlocks;
    }

    public static class Element {
        private final String text;

        Element(String text) {
            this.text = text;
        }

        public String getText() { return text; }
    }

    public static class Line extends Element {
        private final List<Element> elements;

        Line(String text, List<Element> elements) {
            super(text);
            this.elements = elements;
        }

        public List<Element> getElements() { return elements; }
    }

    public static class TextBlock extends Element {
        private final Float confidence;
        private final List<Line> lines;

        TextBlock(String text, Float confidence, List<Line> lines) {
            super(text);
            this.confidence = confidence;
            this.lines = lines;
        }

        public Float getConfidence() { return confidence; }
        public List<Line> getLines() { return lines; }
    }
}
