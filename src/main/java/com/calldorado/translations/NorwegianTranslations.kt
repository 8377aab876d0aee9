package com.calldorado.translations

/**
 * Holds the Norwegian string translations.
 */
class NorwegianTranslations : Translations() {
    /**
     * Each field is assigned once, so the order of these lines does not matter. This file sets
     * more fields than DanishTranslations, including M1 to T1, U1 to d2 and e2 to q2.
     */
    init {
        n = "Vi har brukt appinnstillingene dine for å gi deg bedre ytelse"
        o = "Innstillingene er oppdatert for å gi deg bedre ytelse"
        p = "Denne innstillingen krever godkjenning av EULA"
        q = "Mangler tillatelse"
        // Four ### markers enclose two spans, the privacy text and the licence text; keep them in
        // pairs when editing.
        r =
            "Vennligst godta vår ###personvernerklæring### og ###lisensavtale for sluttbrukere###"
        s = "Forlate"
        // t and cancel both get Avbryt, while h2 later gets the separate form Avbryte.
        t = "Avbryt"
        u = "Dette anropet"
        // H, z and the group B to G near the end are the same fields DanishTranslations sets in
        // its last lines.
        H = "Skriv personlig melding"
        I = "Minn meg på..."
        J = "Anrop startet:"
        K = "Anrops varighet:"
        L = "Beklager, jeg kan ikke snakke nå"
        M = "Kan jeg ringe deg senere?"
        N = "Jeg er på vei"
        O = "Melding sendt"
        P = "Søk etter nummer"
        Q = "Nylig"
        R = "Opprett ny påminnelse"
        C = "Lagre"
        S = "OK"
        T = "Dagens sitat"
        z = "Varighet"
        U = "Privat nummer"
        // Ends in a colon and a space, like G0 to M0, so appended text stays separated.
        V = "Anrop avsluttet: "
        W = "Innkommende anrop"
        X = "Persontilpassede annonser"
        // Y, n1 and searchingText end in a space followed by the single ellipsis character, not
        // three dots.
        Y = "Laster inn …"
        Z = "Innstillinger – Anrop"
        v = "Jeg godtar"
        // app_name is plain text here, spelled differently from the #APP_NAME token in p0, r0 and
        // t0.
        w =
            "app_name ble oppdatert – godta oppdaterte retningslinjer for personvern og lisensavtalen for sluttbrukere."
        f0 = "Anropsinfo i sanntid"
        g0 =
            "Etteranrop i sanntid kan bare være aktiv med minst én annen anrops-ID-funksjon aktivert."
        h0 =
            "For å aktivere etteranrops-funksjoner må alle tillatelsene innvilges. Ønsker du å endre innstillingene?"
        i0 =
            "For å bruke den gratis etteranrops-funksjonen ber vi om overleggstillatelse. Etter du har innvilget tillatelsen trykker du på tilbakeknappen."
        j0 = "Gratis etteranrop"
        // l0 to o0 repeat one sentence and differ in the quoted settings entry; o0 also words its
        // first clause differently, so check all four on any change.
        l0 =
            "En siste ting! Bla ned til denne appen og aktiver \"Automatisk start\" under Innstillinger, slik at appen fungerer optimalt."
        m0 =
            "En siste ting! Bla ned til denne appen og aktiver \"Oppstartsapper\" under Innstillinger, slik at appen fungerer optimalt."
        n0 =
            "En siste ting! Bla ned til denne appen og aktiver \"Automatisk oppstart\" under Innstillinger, slik at appen fungerer optimalt."
        o0 =
            "En siste ting! Legg denne appen til \"Beskyttede apper\" under Innstillinger, slik at den vil fungere optimalt."
        p0 = "Få mest mulig ut av #APP_NAME"
        q0 = "Fullfør oppsett"
        r0 =
            "#APP_NAME kan ikke identifisere og bidra til å beskytte deg mot telefonspam hvis du ikke fullfører oppsettet av appen."
        s0 = "Aktiver"
        t0 =
            "#APP_NAME kan ikke identifisere og bidra til å beskytte deg mot telefonspam hvis du ikke aktiverer innstillingene."
        u0 =
            "Hvis du gir denne tillatelsen, vil appen ha tilgang til Samtaleloggen på telefonen din, så den kan identifisere numre."
        v0 = "Fortsett"
        x0 = "Legg personen til i kontaktlisten"
        // %s is a String.format specifier, so this value takes one argument; formatting it with
        // none throws MissingFormatArgumentException.
        x1 = "Velkommen til %s"
        y0 = "God morgen"
        z0 = "God dag"
        A0 = "God kveld"
        // XX:XX and YY:YY mark two times in the same order as the Danish B0.
        B0 = "I dag står solen opp kl. XX:XX og går ned kl. YY:YY"
        C0 = "Sammendrag"
        D0 = "Siste anrop"
        E0 = "Rediger kontakt"
        F0 = "Alternativ bedrift"
        deleteDataTitle = "Slett dine data og ditt innhold"
        deleteDataMessage =
            "Er du sikker? Hvis du fortsetter, vil alle data og alt innhold slettes. Vi vil ikke lenger kunne tilby deg tjenestene våre. For å fortsette å bruke appen må du melde deg inn."
        deleteDataButton = "SLETT"
        w0 = "Lisenser"
        G0 = "Antall samtaler med xxx i dag: "
        H0 = "Antall samtaler med xxx denne uken: "
        I0 = "Antall samtaler med xxx denne måneden: "
        J0 = "Minutter på telefonen med xxx i dag: "
        K0 = "Minutter på telefonen med xxx denne uken: "
        L0 = "Minutter på telefonen med xxx denne måneden: "
        M0 = "Minutter på telefonen med xxx totalt: "
        // Q0 is assigned before P0 here, the reverse of the Danish order, which has no effect
        // since each is set once.
        Q0 = "UØNSKET anrop"
        P0 = "Uønsket anrop"
        R0 = "Søkeresultat"
        S0 = "Ukjent kontakt"
        T0 = "Angi påminnelse"
        U0 = "Søk på Google"
        V0 = "Advar vennene dine"
        W0 = "Ubesvart anrop"
        X0 = "Identifiser kontakt"
        Y0 = "Oppgi navn"
        cancel = "Avbryt"
        Z0 = "Ring opp ###"
        a1 = "Unngå uønskede anrop"
        // One ### marker, two newlines, and a trailing colon and space for appended text.
        b1 =
            "Hei. Jeg vil bare informere deg om at jeg mottar uønskede anrop fra dette nummeret: ###\n\nHvis du vil motta selgervarsler, kan du laste ned denne appen med anrop-ID: "
        c1 = "Velg et tidspunkt"
        d1 = "5 minutter"
        e1 = "30 minutter"
        f1 = "1 time"
        g1 = "Egendefinert tidspunkt"
        h1 = "Kan ikke snakke nå. Jeg ringer deg tilbake senere"
        i1 = "Kan ikke snakke nå, send meg en melding"
        j1 = "På vei"
        k1 = "Egendefinert melding"
        l1 = "SMS"
        m1 = "Avvis"
        n1 = "Privat nummer …"
        searchingText = "Søker …"
        p1 = "Ingen svar"
        q1 = "Lagre"
        // ##1 is a separate token from ###.
        r1 = "Tapt anrop på: ##1"
        s1 = "Kontakt lagret"
        t1 = "Send"
        u1 = "Skriv en vurdering (valgfritt)"
        v1 = "Skriv en vurdering"
        w1 = "Vurder selskapet"
        a0 = "Tapt anrop"
        b0 = "Fullført anrop"
        c0 = "Ingen svar"
        d0 = "Identifiser innkommende anrop – også de som ikke er i kontaktlisten."
        y1 = "Hjelp andre å identifisere dette nummeret"
        A1 = "Takk for hjelpen!"
        B1 = "Send inn"
        C1 = "Gå til appen"
        // E1 and S both get OK.
        E1 = "OK"
        D1 = "Tillatelse for overlegg"
        G1 = "Ikke spør igjen"
        M1 =
            "Anropsinformasjon etter et anrop fra et nummer som ikke er i kontaktlisten, med flere alternativer for å håndtere kontaktinformasjon"
        N1 = "Tilpassing av annonser"
        // Ends in a newline, and R1 holds a newline followed by a space; both are part of the
        // stored text.
        O1 =
            "Denne flotte funksjonen viser deg informasjon om en innringer som ikke er i kontaktlisten. Du vil også ha mange alternativer for å enkelt håndtere kontaktinformasjonen.\nÅ avvise denne flotte funksjonen vil hindre deg i å se denne nyttige informasjonen.\n"
        P1 = "Fortsett"
        Q1 = "Behold den"
        R1 = "Er du sikker?\n Du vil ikke kunne se noen samtaleinformasjon."
        S1 =
            "Denne flotte funksjonen gir deg informasjon om alle som ringer og hjelper deg å unngå spam-anropere"
        T1 = "Innstillinger"

        // U1 to d2 form one group: W1, Y1 and a2 are short labels, and X1, Z1 and b2 are the
        // matching longer texts, each ending in a period.
        U1 = "Vis alltid anropsinformasjon"
        V1 = "Innstillinger for anropsinformasjon"
        W1 = "Ubesvart anrop"
        X1 =
            "Anropsinformasjon etter et tapt anrop med flere alternativer for å håndtere kontaktinformasjon."
        Y1 = "Fullført samtale"
        Z1 =
            "Anropsinformasjon etter at en samtale er fullført med flere alternativer for å håndtere kontaktinformasjon."
        a2 = "Ikke noe svar"
        b2 =
            "Anropsinformasjon etter et ubesvart anrop med flere alternativer for å håndtere kontaktinformasjon."
        c2 = "Ukjent anrop"
        d2 = "Annet"
        e0 = "Versjon"
        // Close to deleteDataTitle in meaning but worded differently; the two are separate fields.
        e2 = "Slett dataene og innholdet ditt"
        // Set only here; DanishTranslations leaves adPersonalizationTitle,
        // adPersonalizationMessage and the reportIssue fields to Translations.
        adPersonalizationTitle = "Tilpasse annonseinnstillinger?"
        adPersonalizationMessage =
            "Ved å fortsette kan du tilpasse preferansene dine for tilpassede annonser."
        h2 = "Avbryte"
        i2 = "Fortsette"
        j2 = "Om"
        k2 = "Les vilkårene for bruk og personvern"
        l2 = "Lisenser"
        reportIssueTitle = "Rapporter problem"
        reportIssueButton = "E-postproblem"
        // reportIssueParagraph1 to 3 are separate fields, so the order in which they appear
        // depends on the code that reads them, not on this block.
        reportIssueParagraph1 =
            "Hvis du fortsetter, tar vi deg videre til e-posten din hvor datafiilen blir vedlagt."
        reportIssueParagraph2 = "Denne filen inneholder krasjdata relatert til problemet i programmet. De innsamlede dataene brukes kun til å informere oss om krasjene i programmet, slik at utviklerne våre kan analysere årsaken til feilen og løse problemer i fremtidige oppdateringer. Filen identifiserer ikke brukere eller samler inn personopplysninger, og brukes kun til å løse de rapporterte problemene."
        reportIssueParagraph3 =
            "Ved å fortsette bekrefter du at du samtykker i at denne tjenesten har ubegrensede rettigheter til å samle inn rapporteringsdata for krasjer for ovennevnte formål."

        B = "Ingen tittel"
        E = "I dag"
        F = "I morgen"
        A = "Meldinger"
        D = "Send mail"
        x = "Kalender"
        G = "Web"

        // W2 to a3 hold the same text as in DanishTranslations; b3, c3 and d3 differ.
        W2 = "Dear valued user. The app has recently been updated, and as we want to continue to serve you with a safe and useful product, we encourage you to read the most recent terms and conditions. Do you accept these conditions"
        X2 = "Dear valued user. The app has recently been updated, with some added features like news and weather cards on this after-call screen."
        Y2 = "App Updated"
        Z2 = "Yes - Accept"
        a3 = "Read More"
        b3 = "Værdataene leveres av OpenWeather"
        c3 = "Siste nytt"
        d3 = "Værmelding"
    }
}
