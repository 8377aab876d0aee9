/*
 * Subclasses Translations and overwrites inherited string fields with Danish text in an
 * initializer that runs once per instance. Kotlin runs the superclass's initialization before this
 * block, so every value assigned here replaces the parent's, while untouched fields stay as
 * Translations leaves them. Tokens such as #APP_NAME, %s, ###, ##1, xxx and XX:XX are stored as
 * ordinary characters; nothing in this class fills them in.
 */
package com.calldorado.translations

/**
 * Assigns Danish text to inherited fields. Fields not set here, such as n to t and M1 to q2, keep
 * whatever Translations gives them.
 */
class DanishTranslations : Translations() {
    /**
     * Each field appears once in this block, so reordering these lines changes nothing; assigning
     * the same field twice would keep only the later value.
     */
    init {
        v = "Jeg accepterer"
        cancel = "Annuller"
        u = "Dette opkald"
        // app_name here is plain text, written differently from the #APP_NAME token used by p0, r0
        // and t0.
        w =
            "app_name er blevet opdateret – accepter opdateret fortrolighedspolitik og slutbrugerlicensaftale."
        f0 = "Opkaldsoplysninger i realtid"
        g0 =
            "Efteropkald kan kun være aktivt, hvis mindst én anden efteropkaldsfunktion er aktiveret."
        h0 =
            "Hvis du vil aktivere efteropkaldsfunktioner, skal alle tilladelser gives. Vil du ændre indstillinger for tilladelser?"
        i0 =
            "For at bruge den gratis efteropkaldsfunktion, skal vi bede dig om overlapningstilladelsen. Når du har aktiveret tilladelsen, så bare tryk på tilbage"
        j0 = "Gratis efteropkald"
        // l0, m0, n0 and o0 share one sentence and differ only in the quoted settings entry, so a
        // wording change belongs in all four.
        l0 =
            "En sidste ting! Rul ned til denne app, og aktiver \"Autostart\" i indstillinger. Så kører appen perfekt."
        m0 =
            "En sidste ting! Rul ned til denne app, og aktiver \"Opstarts-apps\" i indstillinger. Så kører appen perfekt."
        n0 =
            "En sidste ting! Rul ned til denne app, og aktiver \"Automatisk start\" i indstillinger. Så kører appen perfekt."
        o0 =
            "En sidste ting! Føj denne app til \"Beskyttede apps\" i indstillinger. Så kører appen perfekt."
        p0 = "Få mest muligt ud af #APP_NAME"
        q0 = "Gennemfør opsætning"
        r0 =
            "#APP_NAME kan ikke identificere og hjælpe med at beskytte dig mod spamopkald, hvis du ikke gennemfører opsætningen af appen."
        s0 = "Aktiver"
        t0 =
            "#APP_NAME kan ikke identificere og hjælpe med at beskytte dig mod spamopkald, hvis du ikke aktiverer indstillingerne."
        u0 =
            "Ved at give denne tilladelse får appen adgang til din telefons Opkaldslog for at kunne identificere numre."
        v0 = "Fortsæt"
        x0 = "Tilføj opkaldsperson til kontakter"
        // %s is a String.format specifier, so formatting this value needs one argument; with none,
        // String.format throws MissingFormatArgumentException.
        x1 = "Velkommen til %s"
        y0 = "God morgen"
        z0 = "God eftermiddag"
        A0 = "God aften"
        // XX:XX and YY:YY are two separate time markers, in the same order as in the Norwegian B0.
        B0 = "I dag står solen op kl. XX:XX og går ned kl. YY:YY"
        C0 = "Oversigt"
        D0 = "Sidste opkald"
        E0 = "Rediger kontakt"
        F0 = "Alternativ forretning"
        deleteDataTitle = "Slet dine data og indhold"
        deleteDataMessage =
            "Er du sikker? Hvis du fortsætter, slettes alle data og alt indhold. Vi kan ikke længere levere vores tjenester til dig. Hvis du vil fortsætte med at bruge appen, ville du være nødt til at tilmelde dig igen."
        deleteDataButton = "SLET"
        w0 = "Licenser"
        // G0 to M0 each contain the marker xxx and end in a colon plus a space, so text appended
        // right after them stays separated.
        G0 = "Antal opkald med xxx i dag: "
        H0 = "Antal opkald med xxx i denne uge: "
        I0 = "Antal opkald med xxx i denne måned: "
        J0 = "Minutters opkald med xxx i dag: "
        K0 = "Minutters opkald med xxx i denne uge: "
        L0 = "Minutters opkald med xxx i denne måned: "
        M0 = "Minutters opkald med xxx i alt: "
        P0 = "Spam-nummer"
        // Differs from P0 only in the capitalised SPAM.
        Q0 = "SPAM-nummer"
        R0 = "Søgeresultat"
        S0 = "Ukendt kontakt"
        T0 = "Indstil en påmindelse"
        U0 = "Søg på Google"
        V0 = "Advar dine venner"
        W0 = "Ubesvaret opkald"
        X0 = "Identificer kontakt"
        Y0 = "Indtast navn"
        Z0 = "Ring tilbage ###"
        a1 = "Undgå Spam-opkald"
        // Holds one ### marker, then two newlines, and ends in a colon and a space ready for
        // appended text.
        b1 =
            "Hej, jeg ville bare sige, at jeg modtager spam-opkald fra dette nummer: ###\n\nHvis du ønsker at modtage alarmer om spam, download denne app med opkalds-id: "
        c1 = "Vælg et tidspunkt"
        d1 = "5 minutter"
        e1 = "30 minutter"
        f1 = "1 time"
        g1 = "Brugerindstillet tid"
        h1 = "Kan ikke snakke nu, ringer senere"
        i1 = "Kan ikke snakke nu, skriv til mig"
        j1 = "Er på vej..."
        k1 = "Brugerindstillet besked"
        l1 = "SMS"
        m1 = "Afvis"
        n1 = "Privat nummer..."
        searchingText = "Søger..."
        p1 = "Intet svar"
        q1 = "Gem"
        // ##1 is a different token from the ### used in Z0 and b1.
        r1 = "Ubesvaret opkald hos: ##1"
        s1 = "Kontakt gemt"
        t1 = "Send"
        u1 = "Skriv en bedømmelse (ikke obligatorisk)"
        v1 = "Skriv en bedømmelse"
        w1 = "Bedøm denne virksomhed"
        // a0 repeats the text of W0, and c0 repeats the text of p1.
        a0 = "Ubesvaret opkald"
        b0 = "Gennemført opkald"
        c0 = "Intet svar"
        d0 = "Identificér numre - selv dem som ikke er på din kontaktliste."
        y1 = "Hjælp andre med at identificere dette nummer"
        A1 = "Tak for hjælpen!"
        B1 = "GEM"
        C1 = "Gå til app'en"
        D1 = "Overlapningstilladelse"
        E1 = "Okay"
        G1 = "Spørg ikke igen"
        e0 = "Version"
        B = "Ingen titel"
        H = "Skriv personlig besked"
        E = "I dag"
        F = "I morgen"
        A = "Beskeder"
        D = "Send e-mail"
        x = "Kalender"
        G = "Web"
        z = "Varighed"

        // W2 to a3 hold the same text as W2 to a3 in NorwegianTranslations.
        W2 = "Dear valued user. The app has recently been updated, and as we want to continue to serve you with a safe and useful product, we encourage you to read the most recent terms and conditions. Do you accept these conditions"
        X2 = "Dear valued user. The app has recently been updated, with some added features like news and weather cards on this after-call screen."
        Y2 = "App Updated"
        Z2 = "Yes - Accept"
        a3 = "Read More"
        b3 = "Vejrdata er stillet til rådighed af OpenWeather"
        c3 = "Seneste nyheder"
        d3 = "Vejrudsigt"
    }
}
