package com.bravenia.core.data.model
