package dradelia.application.model;

import java.util.Date;

/**
 * Contract for the application's problem lifecycle (new, load, save, save as, launch), session
 * state, locale, feature flags and perspective switching. saveProblem takes no path, while
 * loadProblem and saveProblemAs each receive one. Locales are short codes such as "en" or "pt".
 * close can return false when the confirmation dialog declines, so callers must check its result
 * before treating the application as closed.
 */
public interface IApplicationService {

    /**
     * @return true if the problem is saved
     */
    boolean isSaved();

    /**
     * @return last save time
     */
    Date getLastSave();

    /**
     * @return project's build hash
     */
    String getBuildHash();

    /**
     * @return IO version
     */
    String getIOVersion();

    /**
     * loads a problem from path save
     *
     * @param path the problem save path
     */
    void loadProblem(String path);

    /**
     * Saves the active problem
     */
    void saveProblem();

    /**
     * Creates an empty problem
     */
    void newProblem();

    /**
     * Sets the active exercise save
     *
     * @param path the problem save path
     */
    void saveProblemAs(String path);

    /**
     * Closes the application and saves the states of the panels
     *
     * @return If confirmation dialog accepts close, return true.
     */
    boolean close();

    /**
     * Cleans all data to start a new session
     */
    void clearData();

    /**
     * @return Is the application on developer mode
     */
    boolean devMode();

    /**
     * Changes the FS application perspective
     *
     * @param perspective perspective id
     */
    void changePerspective(String perspective);

    /**
     * Returns true if the flag is enabled, otherwise its false
     *
     * @param flag flag name
     * @return Returns true if the flag is enabled, otherwise its false
     */
    boolean isFlagEnabled(String flag);

    /**
     * @return Returns the path of the saved file, if the file is not yet saved
     * a empty string will be returned.
     */
    String getSavePath();

    /**
     * @return current locale ("en", "pt", etc.)
     */
    String getCurrentLocale();

    /**
     * sets current locale ("en", "pt", etc.)
     */
    void setCurrentLocale(String currentLocale);

    /**
     * @return the FS4 folder path
     */
    String getFS4FolderPath();

    /**
     * @return problem type
     */
    ProblemType getProblemType();

    /**
     * Launches a problem of type "type"
     *
     * @param type problem type
     */
    void launchProblem(ProblemType type);
}
