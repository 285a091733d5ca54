package com.talvoria.nova.utils
