package com.ralrazo.tasks.agenda.viewmodel
