package com.ralrazo.tasks.agenda;

public final class BuildConfig {
}
