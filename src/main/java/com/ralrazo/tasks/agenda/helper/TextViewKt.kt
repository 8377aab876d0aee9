package com.ralrazo.tasks.agenda.helper
