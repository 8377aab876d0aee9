/*
 * Stand-in for the after-call SDK's texts (the SDK's own build can't be had): the base of its language classes
 * (translations.DanishTranslations, NorwegianTranslations, DefaultTranslations the default), with the fields they set and its screens read. The base
 * gives English only to the texts the SDK's screens read; getInstance picks the class of the context's language.
 */
package com.calldorado.translations;

import android.content.Context;

public class Translations {
    private static Translations instance;
    private static String instanceLanguage;
    public String notificationTitle = "Identifying caller";
    public String searchingText = "Searching...";
    public String unknownText = "Unknown caller.";
    public String usaLegislationYesDoNotSellBtn = "Yes, do not sell my data";
    public String S = "OK";
    public String cancel = "Cancel";
    public String close = "Close";
    public String deleteDataTitle = "Delete your data and content";
    public String deleteDataMessage = "This deletes the caller information and call data kept on this phone and your acceptance of the terms, and turns the caller screen off after every call until you reactivate it.";
    public String deleteDataButton = "DELETE";
    public String adPersonalizationTitle = "Customize ad settings?";
    public String adPersonalizationMessage = "By continuing you can customize your preferences for personalized ads.";
    public String adPersonalizationButton = "Continue";
    public String reportIssueTitle = "Report issue";
    public String reportIssueButton = "Email issue";
    public String reportIssueParagraph1 = "If you continue you will be taken to your e-mail, with a data file attached.";
    public String reportIssueParagraph2 = "The file holds crash data of the issue, used only to find and fix it.";
    public String reportIssueParagraph3 = "By continuing you agree that this data is collected for that purpose.";
    public String n, o, p, q, r, s, t, u, v, w, x, z, A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, T, U, V;
    public String W, X, Y, Z, a0, b0, c0, d0, e0, f0, g0, h0, i0, j0, l0, m0, n0, o0, p0, q0, r0, s0, t0, u0, v0, w0;
    public String x0, y0, z0, A0, B0, C0, D0, E0, F0, G0, H0, I0, J0, K0, L0, M0, P0, Q0, R0, S0, T0, U0, V0, W0, X0;
    public String Y0, Z0, a1, b1, c1, d1, e1, f1, g1, h1, i1, j1, k1, l1, m1, n1, p1, q1, r1, s1, t1, u1, v1, w1, x1;
    public String y1, A1, B1, C1, D1, E1, G1, M1, N1, O1, P1, Q1, R1, S1, T1, U1, V1, W1, X1, Y1, Z1, a2, b2, c2, d2;
    public String e2, h2, i2, j2, k2, l2, W2, X2, Y2, Z2, a3, b3, c3, d3;

    public static synchronized Translations getInstance(Context context) {
        String language = context.getResources().getConfiguration().getLocales().get(0).getLanguage();
        if (instance == null || !language.equals(instanceLanguage)) {
            instanceLanguage = language;
            instance = language.equals("da") ? new DanishTranslations()
                    : language.equals("nb") || language.equals("no") || language.equals("nn") ? new NorwegianTranslations() : new DefaultTranslations();
        }
        return instance;
    }
}
