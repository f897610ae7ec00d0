package database;

/**
 * One translation: the input, its result and the two language labels.
 */
public class TranslationRecord {
    public final String input, translation, sourceLanguage, targetLanguage;

    public TranslationRecord(String input, String translation, String sourceLanguage, String targetLanguage) {
        this.input = input;
        this.translation = translation;
        this.sourceLanguage = sourceLanguage;
        this.targetLanguage = targetLanguage;
    }
}
